/*
 * Exercises the push notification settings screen and its hand-off to Settings. Push state comes
 * from the bank server's notifications object and shows up as stateHolder.currentState (1 with the
 * on text, 0 with the off text), as settingsFragment's text and as the pushToggle checkbox. A
 * serviceUp of false makes the screen show an outage alert and set dialogShown. Play services
 * availability is forced through a static field on GoogleApiAvailability. Without Play services
 * the screen returns code 1001 with an error code extra that SettingsActivity.onActivityResult
 * turns into a dialog.
 */
package com.banking.bankinglibrary.activities;

import static com.banking.bankserver.BankServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.R;
import com.banking.bankserver.BankServerRule;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import mobile.shared.core.utils.UserSession;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationActivityTest {

    @Rule
    public final BankServerRule bank = new BankServerRule();

    /**
     * The session user and the forced Play services result are shared statics, so both are
     * restored before and after each test; the default is SUCCESS.
     */
    @Before
    @After
    public void reset() {
        UserSession.setValue("USER_ID", "jane");
        GoogleApiAvailability.availability = ConnectionResult.SUCCESS;
    }

    /**
     * Reads the body text of a dialog from its standard message view.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Job 2: the settings show the bank's push state, recreation keeps it, the editor changes it. */
    @Test
    public void settingsShowKeepAndChangePushState() throws Exception {
        ActivityController<PushNotificationActivity> controller =
                Robolectric.buildActivity(PushNotificationActivity.class).setup();
        // Waits for the first state load; state 1 goes with the on text checked after recreation.
        await(() -> controller.get().stateHolder.currentState == 1);
        JsonObject notifications = bank.server.state.getAsJsonObject("notifications");
        // Marks the notification service down before recreation, so the new screen shows the
        // outage alert while still reporting state 1.
        notifications.addProperty("serviceUp", false);
        controller.recreate();
        PushNotificationActivity screen = controller.get();
        await(() -> screen.dialogShown);
        assertEquals(1, screen.stateHolder.currentState);
        assertEquals("Push notifications are on.", ((TextView) screen.settingsFragment.rootView).getText().toString());
        CheckBox toggle = screen.conditionEditorFragment.pushToggle;
        assertTrue(toggle.isEnabled() && toggle.isChecked());

        // With the service back up, the toggle's click reaches the server: push turns off, the
        // server stores false under jane, and the state drops to 0.
        notifications.addProperty("serviceUp", true);
        toggle.performClick();
        await(() -> screen.stateHolder.currentState == 0);
        assertFalse(notifications.getAsJsonObject("enabled").get("jane").getAsBoolean());
        assertEquals("Push notifications are off.", ((TextView) screen.settingsFragment.rootView).getText().toString());
    }

    /** Without Play services the screen returns 1001 with the code; Settings shows the Play dialog or "not supported". */
    @Test
    public void missingPlayServicesRouteToSettingsDialogs() {
        // With SERVICE_MISSING the screen finishes itself with result 1001 and the code in
        // GOOGLE_PLAY_ERROR_CODE_KEY, disables the toggle and hides the settings text.
        GoogleApiAvailability.availability = ConnectionResult.SERVICE_MISSING;
        PushNotificationActivity push = Robolectric.buildActivity(PushNotificationActivity.class).setup().get();
        // Idles the looper so the finish and the result are set before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(push.isFinishing());
        assertEquals(1001, shadowOf(push).getResultCode());
        Intent result = shadowOf(push).getResultIntent();
        assertEquals(ConnectionResult.SERVICE_MISSING, result.getIntExtra("GOOGLE_PLAY_ERROR_CODE_KEY", -1));
        assertFalse(push.conditionEditorFragment.pushToggle.isEnabled());
        assertEquals(View.GONE, push.settingsFragment.rootView.getVisibility());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Feeding that result to Settings shows the dialog that mentions Google Play services.
        settings.onActivityResult(7, 1001, result);
        assertTrue(message(ShadowDialog.getLatestDialog()).contains("Google Play services"));

        // Code 9 takes the other branch: a non-cancelable dialog fragment, tagged with the
        // Settings class name, that says the device is not supported.
        settings.onActivityResult(7, 1001, new Intent().putExtra("GOOGLE_PLAY_ERROR_CODE_KEY", 9));
        ShadowLooper.idleMainLooper();
        DialogFragment notSupported = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag(SettingsActivity.class.getName());
        assertFalse(notSupported.isCancelable());
        assertEquals(settings.getString(R.string.notification_device_not_supported), message(notSupported.getDialog()));
    }

    /** A notification-service outage shows its alert once; the alert's button closes the screen. */
    @Test
    public void outageShowsAlertOnceAndCloses() throws Exception {
        bank.server.state.getAsJsonObject("notifications").addProperty("serviceUp", false);
        PushNotificationActivity screen = Robolectric.buildActivity(PushNotificationActivity.class).setup().get();
        // dialogShown turns true once the outage alert is up.
        await(() -> screen.dialogShown);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.notification_service_unavailable), message(alert));

        // A second outage callback must not stack another alert: the latest alert stays the same
        // instance.
        screen.onServiceUnavailable(null, null);
        ShadowLooper.idleMainLooper();
        assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());
        // The alert's button ends the screen with RESULT_OK rather than an error code.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
