package com.banking.bankinglibrary.activities.fragment;

import java.lang.ref.WeakReference;

import lib.mobile.core.listener.ConfirmationListener;
import mobile.shared.core.fragments.Refreshable;

/**
 * The notification center: the user's messages. Confirmations are shown by the hosting screen.
 */
public class MessagesFragment extends Refreshable {

    /**
     * Set by the hosting screen when this fragment is attached.
     */
    public WeakReference<ConfirmationListener> confirmationListener;

    /** The instance on screen, or null. */
    private static MessagesFragment shown;

    @Override
    public void onResume() {
        super.onResume();
        shown = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        shown = null;
    }

    /**
     * Reloads the messages of the notification center.
     */
    public static void refreshMessages() {
        if (shown != null) {
            shown.refresh();
        }
    }
}
