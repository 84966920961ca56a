/*
 * Builds the sign-in MFA activities under Robolectric against the bank server in the rule, with a
 * user id set and the session ended before each test. The phone test checks each step's bar. The
 * two tablet tests run with the sw600dp qualifier to load the tablet layouts: one sends a
 * verification text from add-channel and reads the SMS destination back from the server state, the
 * other checks the confirm-id rows and the privacy page.
 */
package com.banking.bankinglibrary.activities;

import static com.banking.bankserver.BankServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MFAAddChannelFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.tab.fragment.MFAAddChannelFragmentTab;
import com.banking.bankinglibrary.utils.CountryUtils;
import com.banking.bankserver.BankServerRule;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.UserSession;

/** The sign-in MFA steps on phones and tablets. */
@RunWith(RobolectricTestRunner.class)
public class MFAScreensTest {

    @Rule
    public final BankServerRule bank = new BankServerRule();

    @Before
    public void signIn() {
        UserSession.setValue("USER_ID", "jane");
        // The session is ended after the user id is set, so each step opens in a signed-out
        // session that still carries the id.
        DataManager.getInstance().endSession();
    }

    /** Each phone step has the secure-login title, a back icon only on verify-code, and start over except update-channel. */
    @Test
    public void phoneStepsSetTitleBackIconAndStartOver() {
        for (Class<? extends IFSActivityController> step : List.of(MFAPollStatusActivity.class, MFASecurityInfoActivity.class,
                MFAUpdateChannelActivity.class, MFAVerifyCodeActivity.class)) {
            IFSActivityController screen = Robolectric.buildActivity(step).setup().get();
            ActionBar bar = screen.getSupportActionBar();
            assertEquals(screen.getString(R.string.mfa_secure_login), String.valueOf(bar.getTitle()));
            // Only the verify-code step may show the Up arrow.
            assertEquals(step == MFAVerifyCodeActivity.class, (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            CharSequence action = shadowOf(screen).getOptionsMenu().findItem(R.id.app_header_logout).getTitle();
            // The logout item's title must read start over on every step except update-channel;
            // contentEquals compares the CharSequence title with the string.
            assertEquals(step != MFAUpdateChannelActivity.class, screen.getString(R.string.mfa_start_over).contentEquals(action));
        }
    }

    /** On a tablet, add-channel sends the typed number by text, then opens verify-code; another country disables text. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletAddChannelSendsVerification() throws Exception {
        MFAUpdateChannelActivity screen = Robolectric.buildActivity(MFAUpdateChannelActivity.class).setup().get();
        MFAAddChannelFragmentTab step = (MFAAddChannelFragmentTab) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_mfaUpdateChannel);
        step.phoneControl.setText("5550100");
        // The send finishes asynchronously, so the test waits for a started activity with peek,
        // which leaves it in place for the following getNextStartedActivity.
        step.textMeButton.performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MFAVerifyCodeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("5550100", MFAAddChannelFragment.originalNumber);
        JsonObject sms = bank.server.state.getAsJsonObject("destinations").getAsJsonObject("smsMap");
        // The server must store an SMS destination with the typed number. The check matches the
        // serialized JSON text, so it also depends on contactInfo coming before protocol.
        assertTrue(sms.toString().contains("\"contactInfo\":\"5550100\",\"protocol\":\"SMS\""));

        // Switching to a +44 country must disable the text-me button.
        step.phoneControl.setCountry(new CountryUtils.Country("+44"));
        assertFalse(step.textMeButton.isEnabled());
        screen.findViewById(R.id.mfa_info_icon).performClick();
        // The info icon opens the security info screen and passes the privacy url string resource
        // as the "Privacy url" extra.
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals(MFASecurityInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(screen.getString(R.string.mfa_privacy_url), info.getStringExtra("Privacy url"));
    }

    /** On a tablet, confirm-id lists number rows and the code row without the header on a retry; the privacy page closes on Done. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletConfirmIdRowsAndPrivacyPage() throws Exception {
        // keyTryAgain marks the open as a retry, which is expected to hide the header.
        Intent retry = new Intent(RuntimeEnvironment.getApplication(), MFAPollStatusActivity.class).putExtra("keyTryAgain", true);
        MFAPollStatusActivity poll = Robolectric.buildActivity(MFAPollStatusActivity.class, retry).setup().get();
        ViewGroup rows = poll.findViewById(R.id.mfa_rows);
        // The test waits for three rows, because they arrive after a server call; the last row
        // holds the code field.
        await(() -> rows.getChildCount() == 3);
        assertEquals(View.GONE, poll.findViewById(R.id.txt_header).getVisibility());
        assertTrue(rows.getChildAt(2).findViewById(R.id.mfa_totp_code) != null);

        String url = RuntimeEnvironment.getApplication().getString(R.string.mfa_privacy_url);
        MFASecurityInfoActivity info = Robolectric.buildActivity(MFASecurityInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MFASecurityInfoActivity.class).putExtra("Privacy url", url)).setup().get();
        // The web view must load exactly the url passed in the extra.
        assertEquals(url, shadowOf((WebView) info.findViewById(R.id.webview)).getLastLoadedUrl());
        // The Btn_Logout view on this screen only closes it; no other activity is started.
        info.findViewById(R.id.Btn_Logout).performClick();
        assertTrue(info.isFinishing());
        assertNull(shadowOf(info).getNextStartedActivity());
    }
}
