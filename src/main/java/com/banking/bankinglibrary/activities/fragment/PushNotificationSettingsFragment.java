package com.banking.bankinglibrary.activities.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;

import app.core.bank.callbacks.FragmentAttachCallback;
import app.core.bank.push.PushStateListener;
import mobile.shared.core.fragments.Refreshable;

/**
 * Turns push notifications on and off.
 */
public class PushNotificationSettingsFragment extends Refreshable {

    /**
     * Shared by every settings fragment; attached to the current one.
     */
    public static SettingsHandler settingsHandler;

    public PushStateListener stateHolder;
    public WeakReference<PushNotificationConditionEditorFragment> conditionEditorFragmentRef;
    public WeakReference<FragmentAttachCallback> activityRef;
    /**
     * Whether a change is saved as soon as it is made.
     */
    public boolean immediatePersistence;
    public View rootView;

    /**
     * Shows the current push notification state.
     */
    public void refreshState() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * A main-thread handler for the settings fragment it is attached to.
     */
    public static class SettingsHandler extends Handler {

        public WeakReference<PushNotificationSettingsFragment> fragmentRef;

        public SettingsHandler() {
            super(Looper.getMainLooper());
        }

        public void attach(PushNotificationSettingsFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
    }
}
