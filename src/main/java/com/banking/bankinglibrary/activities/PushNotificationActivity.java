/*
 * Hosts the push notification settings fragment and the condition editor fragment. Each fragment
 * is recorded as it attaches, and onCreate then links the two to each other and to one shared
 * PushStateListener. Edit mode, the dialog-open flag and the listener's current state are kept in
 * the saved-instance Bundle across recreation. A failed Google Play services check turns editing
 * off and posts message 1, which finishes the activity with an error result. A service-unavailable
 * callback posts message 2, which shows one alert whose click finishes the activity with
 * RESULT_OK.
 */
package com.banking.bankinglibrary.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.PushNotificationConditionEditorFragment;
import com.banking.bankinglibrary.activities.fragment.PushNotificationSettingsFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.notifications.mais.MAISCoordinator;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import app.core.bank.callbacks.FragmentAttachCallback;
import mobile.shared.core.utils.ColorUtils;
import app.core.bank.messaging.bus.EventBusProvider;
import app.core.bank.push.PushStateListener;

import java.lang.ref.WeakReference;

/**
 * An activity to turn push notifications on and off.
 */
public class PushNotificationActivity extends IFSActivityController
        implements FragmentAttachCallback {

    /**
     * Starts true on each create and may be restored from the Bundle. It is forced false when
     * Google Play services is unavailable, then copied to the editor fragment and to the settings
     * fragment's immediatePersistence.
     */
    public boolean editMode;
    /**
     * Keeps the service-unavailable alert to one at a time. The handler sets it when the alert is
     * shown and DialogClickListener clears it; it is saved under LOCAL_DIALOG_OPEN.
     */
    public boolean dialogShown;
    /**
     * Null between onPause and onResume, and rebuilt in onCreate and onResume.
     */
    public ActivityHandler messageHandler;
    /**
     * A new listener on every create, shared with the settings fragment. Only its currentState is
     * carried over through CURRENT_STATE_KEY.
     */
    public PushStateListener stateHolder;
    /// The reference to the settings fragment.
    public PushNotificationSettingsFragment settingsFragment;
    /// The reference to the condition editor fragment.
    public PushNotificationConditionEditorFragment conditionEditorFragment;


    /**
     * Matches by the container id the fragment sits in and ignores any other id. The casts assume
     * each id holds the matching fragment type.
     */
    @Override
    public void onFragmentAttached(Fragment fragment) {

        if (R.id.fragment_push_notification_settings == fragment.getId())
            settingsFragment = (PushNotificationSettingsFragment) fragment;
        else if (R.id.fragment_condition_editor == fragment.getId())
            conditionEditorFragment = (PushNotificationConditionEditorFragment) fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /// Setup the bottom navigation.
        setUpBottomNavigation(R.layout.push_notification_activity,
                new int[]{
                        R.id.fragment_push_notification_settings,
                        R.id.fragment_condition_editor
                }
                , false);

        actionBarWrapper.setTitle(R.string.notifications_screen_title);


        setLogoutButtonVisibility(View.VISIBLE);

        dialogShown = false;
        editMode = true;

        // Built before the Google Play services check below, which may post to it.
        if (null == messageHandler)
            messageHandler = new ActivityHandler(this);


        /// Instantiate and assign the state holder.
        stateHolder = new PushStateListener();

        // Present only on recreation; missing keys read as false and 0. The restored editMode can
        // still be overridden by the Google Play services check.
        if (null != savedInstanceState) {
            editMode = savedInstanceState.getBoolean("LOCAL_EDIT_MODE");
            dialogShown = savedInstanceState.getBoolean("LOCAL_DIALOG_OPEN");

            // restore the state if we already have it
            stateHolder.currentState = savedInstanceState.getInt("CURRENT_STATE_KEY", 0);
        }

        // Any result other than SUCCESS is forwarded as arg1. The message is queued rather than
        // handled here, so onCreate completes before the handler calls finish().
        final int gCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS != gCode) {
            final Message message = new Message();
            message.what = 1;
            message.arg1 = gCode;
            messageHandler.sendMessage(message);
        }

        /// Disable editing if we don't have Google Play Services.
        /// We only want our users to have notifications turned on if they can actually
        /// receive them.
        if (ConnectionResult.SUCCESS != gCode)
            editMode = false;

        /// wire up the fragments so they can interact with each other.
        if (null != conditionEditorFragment && null != settingsFragment) {
            // Keeps the editor in step with this activity's editMode, including the false set
            // above when Google Play services is unavailable.
            if (conditionEditorFragment.editMode != editMode)
                conditionEditorFragment.editMode = editMode;
            // The cross-links are weak references, so they do not by themselves keep the other
            // fragment or this activity reachable.
            conditionEditorFragment.settingsFragmentRef = new WeakReference<>(settingsFragment);

            settingsFragment.stateHolder = stateHolder;
            settingsFragment.conditionEditorFragmentRef = new WeakReference<>(conditionEditorFragment);
            settingsFragment.activityRef = new WeakReference<>(this);

            // The handler is static. It is attached only to the first settings fragment seen while
            // the field is null; later instances reuse it without attaching again.
            if (PushNotificationSettingsFragment.settingsHandler == null) {
                (PushNotificationSettingsFragment.settingsHandler =
                        new PushNotificationSettingsFragment.SettingsHandler()).attach(settingsFragment);
            }
            // changes are only persisted immediately when there is a state holder
            if (settingsFragment.stateHolder != null) {
                // immediatePersistence follows editMode. With editMode false, the root view is
                // hidden and refreshState is skipped.
                if (settingsFragment.immediatePersistence != editMode)
                    settingsFragment.immediatePersistence = editMode;
            } else {
                settingsFragment.immediatePersistence = false;
            }
            // The fragment's view may not exist yet; then its visibility is left as it is.
            View rootView = settingsFragment.rootView;
            if (rootView != null)
                rootView.setVisibility(!settingsFragment.immediatePersistence ? View.GONE : View.VISIBLE);
            if (settingsFragment.immediatePersistence)
                settingsFragment.refreshState();
        }
    }

    @Override
    public void onServiceUnavailable(String message, String url) {

        // The alert is shown from the handler as message 2, where dialogShown turns repeated
        // callbacks into a single alert.
        final Message alertMessage = new Message();
        alertMessage.what = 2;

        messageHandler.sendMessage(alertMessage);
    }

    @Override
    public void onDestroy() {
        // Detaches the listener from the event bus and from MAISCoordinator before dropping it;
        // the null check makes a second call do nothing.
        if (null != stateHolder) {
            EventBusProvider.getInstance().unregister(stateHolder);
            MAISCoordinator.getInstance().removeListener(stateHolder);
            stateHolder = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Messages already queued still hold the old handler, which reaches the activity only
        // through its weak reference.
        messageHandler = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null == messageHandler)
            messageHandler = new ActivityHandler(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys match the ones read back in onCreate.
        outState.putBoolean("LOCAL_EDIT_MODE", editMode);
        outState.putBoolean("LOCAL_DIALOG_OPEN", dialogShown);

        if (null != stateHolder)
            outState.putInt("CURRENT_STATE_KEY", stateHolder.currentState);
    }

    @Override
    public void onSettingsChanged() {
    }

    /**
     * Reacts the same way whatever button was pressed, since which is not checked.
     */
    public static class DialogClickListener implements DialogInterface.OnClickListener {

        public final WeakReference<PushNotificationActivity> activityRef;

        /**
         * @param activity the activity to hold a weak reference to that will finish
         *                 on click events for the dialog.
         */
        public DialogClickListener(PushNotificationActivity activity) {
            activityRef = new WeakReference<PushNotificationActivity>(activity);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            PushNotificationActivity activity = activityRef.get();

            // The activity may already have been collected, in which case the click does nothing.
            if (null != activity) {
                activity.dialogShown = false;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }

    public static class ActivityHandler extends Handler {

        public final WeakReference<PushNotificationActivity> activityRef;

        /**
         * Create a new handler, holding the activity in an internal
         * weak reference.
         *
         * @param activity the activity to retain in the reference and handle messages from.
         */
        public ActivityHandler(PushNotificationActivity activity) {
            activityRef = new WeakReference<PushNotificationActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PushNotificationActivity activity = activityRef.get();

            if (null == activity)
                return;

            // Message 1 finishes the activity with result code 1001 and the Google Play services
            // result code under GOOGLE_PLAY_ERROR_CODE_KEY.
            if (1 == msg.what) {

                final Intent intent = new Intent();
                intent.putExtra("GOOGLE_PLAY_ERROR_CODE_KEY",
                        msg.arg1);
                activity.setResult(1001, intent);

                activity.finish();
            } else if (2 == msg.what) {
                if (!activity.dialogShown) {

                    ColorUtils.showAlert(activity,
                            R.string.error_dialog_title,
                            R.string.notification_service_unavailable,
                            new DialogClickListener(activity));

                    // Set after the alert is requested, so later message 2 posts are ignored until
                    // a click clears it.
                    activity.dialogShown = true;
                }
            }
        }
    }
}
