package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.google.gson.JsonParser;

import java.lang.ref.WeakReference;

import app.core.bank.callbacks.FragmentAttachCallback;
import app.core.bank.push.PushStateListener;
import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;
import mobile.shared.core.fragments.Refreshable;
import mobile.shared.core.utils.AppUtils;

/**
 * Turns push notifications on and off through the bank's notification service, and shows their
 * current state (the state holder's currentState: 1 on, 0 off).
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new TextView(inflater.getContext());
        return rootView;
    }

    /**
     * Shows the current push notification state, then the one the bank holds.
     */
    public void refreshState() {
        showState();
        send("");
    }

    /**
     * Turns push notifications on or off; the change is saved at once when changes persist
     * immediately.
     */
    public void changeState(boolean enabled) {
        if (immediatePersistence) {
            send("{\"enabled\":" + enabled + "}");
        }
    }

    /**
     * Sends the settings request; the answer becomes the state, and a failed one tells the screen,
     * while it is in front, that the notification service is unavailable.
     */
    private void send(String body) {
        final String url = AppUtils.buildUrl("notifications");
        ThemeManager.getComponent(ServiceManager.class).post(url, body, answer -> {
            FragmentAttachCallback screen = activityRef != null ? activityRef.get() : null;
            if (!isAdded()) {
                return true;
            }
            if (answer.arg1 == ServiceManager.SUCCESS) {
                if (stateHolder != null) {
                    stateHolder.currentState = JsonParser.parseString((String) answer.obj).getAsJsonObject()
                            .get("enabled").getAsBoolean() ? 1 : 0;
                }
                showState();
                if (screen != null) {
                    screen.onSettingsChanged();
                }
            } else if (screen != null && isResumed()) {
                screen.onServiceUnavailable((String) answer.obj, url);
            }
            return true;
        });
    }

    private void showState() {
        boolean enabled = stateHolder != null && stateHolder.currentState == 1;
        ((TextView) rootView).setText(enabled ? R.string.push_notifications_on : R.string.push_notifications_off);
        PushNotificationConditionEditorFragment editor =
                conditionEditorFragmentRef != null ? conditionEditorFragmentRef.get() : null;
        if (editor != null && editor.pushToggle != null) {
            editor.pushToggle.setChecked(enabled);
        }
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
