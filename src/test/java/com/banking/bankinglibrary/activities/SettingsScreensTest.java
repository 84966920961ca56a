/*
 * Checks the settings screens without the bank server: Settings' title bar, logout visibility by
 * sign-in state and the screens its rows open, then My Settings' title, its bottom navigation that
 * hides with the keyboard, and its back key.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.banking.bankinglibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import mobile.shared.core.data.DataManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /** Job 6: Settings, opened from the bottom navigation, has no Up arrow; its logout follows sign-in. */
    @Test
    public void settingsLogoutFollowsSignIn() {
        // The bottom navigation extra makes Settings a top-level screen, so masking the display
        // options with DISPLAY_HOME_AS_UP must give 0 in both sign-in states.
        Intent fromNavigation = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", true);
        for (boolean loggedIn : new boolean[]{true, false}) {
            DataManager.getInstance().setLoggedIn(loggedIn);
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, fromNavigation).setup().get();
            assertEquals(0, settings.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
            assertTrue(settings.getFragment(R.id.fragment_settings) != null);
            assertEquals(loggedIn, shadowOf(settings).getOptionsMenu().findItem(R.id.app_header_logout).isVisible());
        }
    }

    /** Signed in, Settings opens push notifications for their result (1001) and the Quick Balance account order. */
    @Test
    public void settingsOpenPushNotificationsAndAccountOrder() {
        // The rows need a signed-in user; push notifications open for a result, which on Android
        // needs a non-negative request code, while account order opens as a plain start.
        StartTest.signIn("jane");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_push_notifications).performClick();
        ShadowActivity.IntentForResult push = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(PushNotificationActivity.class.getName(), push.intent.getComponent().getClassName());
        assertTrue(push.requestCode >= 0);
        settings.findViewById(R.id.settings_qb_account_order).performClick();
        assertEquals(QuickBalanceSortingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** My Settings: title from the extra, bottom navigation hidden while the keyboard is up, back finishes. */
    @Test
    public void mySettingsTitleKeyboardAndBack() {
        DataManager.getInstance().setLoggedIn(true);
        // A first launch without the title extra runs before the tested one; only the second, with
        // KEY_SSO_WEBVIEW_TITLE, is checked.
        Robolectric.buildActivity(MySettingsActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySettingsActivity.class)
                .putExtra("KEY_SSO_WEBVIEW_TITLE", "Profile");
        MySettingsActivity screen = Robolectric.buildActivity(MySettingsActivity.class, intent).setup().get();
        assertEquals("Profile", screen.getSupportActionBar().getTitle().toString());
        // The keyboard shown at height 400 hides the bottom navigation; hiding the keyboard brings
        // it back.
        screen.keyboardListener.onKeyboardShown(400);
        assertEquals(View.GONE, screen.bottomNavigation.getVisibility());
        screen.keyboardListener.onKeyboardHidden();
        assertEquals(View.VISIBLE, screen.bottomNavigation.getVisibility());

        // A single back key down is enough to finish the screen.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }
}
