/*
 * Holds one shared, lazily created coordinator with a thread-safe list of push state listeners,
 * from which callers can remove a listener.
 */
package com.banking.bankinglibrary.notifications.mais;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.bank.push.PushStateListener;

/**
 * Keeps the listeners that follow the push notification state.
 */
public class MAISCoordinator {

    private static MAISCoordinator instance;

    private final List<PushStateListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Synchronized so that two threads calling it at the same moment cannot create two instances.
     */
    public static synchronized MAISCoordinator getInstance() {
        if (instance == null) {
            instance = new MAISCoordinator();
        }
        return instance;
    }

    public void removeListener(PushStateListener listener) {
        listeners.remove(listener);
    }
}
