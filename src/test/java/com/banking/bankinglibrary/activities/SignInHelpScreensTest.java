/*
 * Checks three signed-in help screens from one map of screen class to title string resource. Each
 * screen is built through Robolectric, its action bar title is compared with that string, and Up
 * must finish it. Fingerprint login is switched off before the loop so the logout item can be
 * checked as hidden. It is then switched on for one more settings screen and switched off again,
 * because the flag lives on the shared DataManager singleton.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.AppUtils;

/** Forgotten login, registration and fingerprint settings. */
@RunWith(RobolectricTestRunner.class)
public class SignInHelpScreensTest {

    /** Each opens with its title; on forgot login and fingerprint settings logout shows only with fingerprint login; Up leaves. */
    @Test
    public void screensOpenWithTitleMenuAndUp() {
        AppUtils.init(RuntimeEnvironment.getApplication());
        DataManager.getInstance().setLoggedIn(true);
        DataManager.getInstance().fingerprintEnabled = false;
        Map<Class<? extends IFSActivityController>, Integer> titles = Map.of(ForgotPasswordActivity.class, R.string.forgot_login_label,
                RegistrationActivity.class, R.string.registration_screen_title,
                FingerPrintSettingsActivity.class, R.string.fingerprint_settings_title);
        titles.forEach((type, title) -> {
            // setup() drives create, start, resume and visible, so the action bar and the options
            // menu exist before they are read.
            IFSActivityController screen = Robolectric.buildActivity(type).setup().get();
            assertEquals(screen.getString(title), String.valueOf(screen.getSupportActionBar().getTitle()));
            // Registration is left out of the logout check, so only the other two screens' menus
            // are asserted.
            if (type != RegistrationActivity.class) {
                // fingerprintEnabled is false at this point, so the item must be hidden.
                assertFalse(shadowOf(screen).getOptionsMenu().findItem(R.id.app_header_logout).isVisible());
            }
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
        });
        DataManager.getInstance().fingerprintEnabled = true;
        IFSActivityController settings = Robolectric.buildActivity(FingerPrintSettingsActivity.class).setup().get();
        assertTrue(shadowOf(settings).getOptionsMenu().findItem(R.id.app_header_logout).isVisible());
        // Reset because the singleton outlives this test and later tests would otherwise see
        // fingerprint login on.
        DataManager.getInstance().fingerprintEnabled = false;
    }
}
