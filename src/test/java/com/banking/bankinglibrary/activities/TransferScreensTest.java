/*
 * Exercises the recurring transfer, mobile cash withdrawal, payments web page and SSO browser
 * screens while a BankServerRule serves the bank's responses. The @Before step ends any earlier
 * session and marks the user signed in, in both DataManager and UserSession. It also clears the
 * last interaction id and the QR reader's static code, since static values survive between tests.
 * Screens are built through open, which sets the intent's target class and drains the main looper.
 * await polls for results that arrive asynchronously from the server. The withdrawal screen hands
 * the account and amount to the QR setup screen through UserSession values.
 */
package com.banking.bankinglibrary.activities;

import static com.banking.bankserver.BankServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.app.core.events.ScannerCloseEvent;
import com.app.core.events.ScannerTimeoutEvent;
import com.app.core.scanner.QRCodeReaderFragment;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MCWFragment;
import com.banking.bankinglibrary.activities.fragment.SRTEditSubscriptionFragment;
import com.banking.bankinglibrary.activities.fragment.SSOBrowserFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.model.datacontainer.JHATokenDataContainer;
import com.banking.bankserver.BankServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.UserSession;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Recurring transfers, mobile cash and the SSO browser, signed in against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TransferScreensTest {

    /**
     * Runs the bank server around each test. Its web field supplies page URLs, and its server
     * field exposes the account state it keeps.
     */
    @Rule
    public final BankServerRule bank = new BankServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // endSession runs before the sign-in flags are set, so values left by an earlier test are
        // dropped first.
        DataManager.getInstance().endSession();
        DataManager.getInstance().setLoggedIn(true);
        UserSession.putBoolean("LOGIN_STATUS", true);
        UserSession.setValue("USER_ID", "jane");
        UserSession.setValue("LastUsedInteractionId", null);
        // QRCodeReaderFragment.code is static and the capture tests set it to decide what the
        // reader reads, so it is reset before each test.
        QRCodeReaderFragment.code = null;
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setClass changes and returns the intent passed in, so callers can pass a bare new
        // Intent() that carries only extras.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup();
        // Runs work queued on the main looper during setup before the caller starts asserting.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static String title(IFSActivityController screen) {
        // String.valueOf turns a null title into the text "null" instead of throwing, so a missing
        // title fails the equality check.
        return String.valueOf(screen.getSupportActionBar().getTitle());
    }

    private static void assertUpAndLogout(IFSActivityController screen) {
        // DISPLAY_HOME_AS_UP is one bit of the display options; masking with it tests only whether
        // Up is shown.
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Logout is read from the common toolbar's menu, which is the menu these screens show.
        Toolbar toolbar = screen.findViewById(R.id.common_toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.app_header_logout).isVisible());
    }

    /** Job 1: the recurring transfer screens open with their titles, Up and logout; edit hides the bar. */
    @Test
    public void recurringTransferScreensOpenWithTitles() {
        // The EDIT_SUBSCRIPTION_MODE_KEY extra selects which title the same view screen shows:
        // VIEW_DETAILS gives the details title, EDIT_SUCCESS gives the success title.
        SRTViewActivity details = open(SRTViewActivity.class, new Intent().putExtra("EDIT_SUBSCRIPTION_MODE_KEY", "VIEW_DETAILS")).get();
        assertEquals(app.getString(R.string.terminal_transfer_details_screen_title), title(details));
        assertUpAndLogout(details);
        SRTViewActivity success = open(SRTViewActivity.class, new Intent().putExtra("EDIT_SUBSCRIPTION_MODE_KEY", "EDIT_SUCCESS")).get();
        assertEquals(app.getString(R.string.terminal_success_screen_title), title(success));

        SRTCreateSubscriptionConfigurationActivity frequency = open(SRTCreateSubscriptionConfigurationActivity.class, new Intent()).get();
        assertEquals(app.getString(R.string.srt_frequency_label), title(frequency));
        assertUpAndLogout(frequency);
        SRTCreateSubscriptionEndsConfigurationActivity ends = open(SRTCreateSubscriptionEndsConfigurationActivity.class, new Intent()).get();
        assertEquals(app.getString(R.string.srt_ends_label), title(ends));

        SRTEditSubscriptionActivity create = open(SRTEditSubscriptionActivity.class, new Intent()).get();
        assertEquals(app.getString(R.string.srt_create_subscription_activity_title), title(create));
        assertEquals(View.VISIBLE, create.bottomNavigation.getVisibility());
        assertUpAndLogout(create);
        // Passing a subscription id under EDIT_SUBSCRIPTION_KEY switches the same screen from
        // create to edit, which changes the title resource.
        SRTEditSubscriptionActivity edit = open(SRTEditSubscriptionActivity.class, new Intent().putExtra("EDIT_SUBSCRIPTION_KEY", "S1")).get();
        assertEquals(app.getString(R.string.srt_edit_subscription_activity_title), title(edit));
        assertEquals(View.GONE, edit.bottomNavigation.getVisibility());
    }

    /** Once the token arrives, the payments screen loads the bank stand-in's page with it. */
    @Test
    public void paymentsScreenLoadsThePageWithTheToken() throws Exception {
        JackHenryZelleActivity screen = open(JackHenryZelleActivity.class, new Intent()).get();
        // The fragment's root view is the WebView, so its shadow can report the last URL loaded.
        ShadowWebView page = shadowOf((WebView) screen.zelleFragment.getView());
        // The page is loaded only once the token has arrived, so the test polls until a URL is
        // set.
        await(() -> page.getLastLoadedUrl() != null);
        // The token is read from the container stored under its class name, so the expected URL
        // uses the same value the screen received.
        String token = ((JHATokenDataContainer) DataManager.getInstance().containers.get(JHATokenDataContainer.class.getName())).token;
        assertEquals(bank.web.url("/payments-page?token=" + token).toString(), page.getLastLoadedUrl());
        // Fetches the loaded URL over HTTP to show the server actually serves it.
        // Try-with-resources closes the response.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(page.getLastLoadedUrl()).build()).execute()) {
            assertEquals(200, served.code());
        }
    }

    /** Job 1: offline, a new recipient is requested directly and the edit screen shows it. */
    @Test
    public void newRecipientIsShownOffline() throws Exception {
        // With no active network, AppUtils reports offline, which the next line confirms before
        // the screen opens.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(AppUtils.isNetworkAvailable());
        SRTEditSubscriptionActivity screen = open(SRTEditSubscriptionActivity.class, new Intent()).get();
        SRTEditSubscriptionFragment fragment = (SRTEditSubscriptionFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.srt_edit_subscription_fragment);
        // Delivers the add-recipient result straight to the screen, with the new recipient id
        // under ADD_INTRA_FI_RECIPIENT_ID_KEY.
        screen.onActivityResult(99, 3, new Intent().putExtra("ADD_INTRA_FI_RECIPIENT_ID_KEY", "R1"));
        // The recipient's details are filled in asynchronously, so the test waits until the field
        // has text.
        await(() -> fragment.recipientView.getText().length() > 0);
        assertEquals("Mom ****7788", fragment.recipientView.getText().toString());
    }

    /**
     * Job 3: an amount is checked, waits to be saved, is dropped when the scan session times out
     * and cancelled by back; a saved withdrawal goes on to the QR setup.
     */
    @Test
    public void mobileCashWithdrawalIsEnteredAndSaved() throws Exception {
        // The controller is kept so the test can pause, stop, restart and resume this same screen.
        ActivityController<MCWActivity> controller = open(MCWActivity.class, new Intent());
        MCWActivity screen = controller.get();
        MCWFragment fragment = screen.fragment;
        // Saving before both server accounts have loaded would test a different state, so the test
        // waits for the count to reach two.
        await(() -> fragment.accounts.size() == 2);
        View save = screen.findViewById(R.id.mcw_save);
        // With the amount still empty, saving is refused: mode stays 0 and the field shows the
        // invalid-amount error.
        save.performClick();
        assertEquals(0, fragment.mode);
        assertEquals(app.getString(R.string.mcw_invalid_amount), String.valueOf(fragment.amountField.getError()));

        fragment.amountField.setText("40");
        // With 40 entered, saving moves the fragment to mode 1 and makes it the scan session's
        // current session.
        save.performClick();
        assertEquals(1, fragment.mode);
        assertSame(fragment, screen.scanSession.getSession());
        // Leaving and returning to the screen drops the pending save: mode goes back to 0, the
        // session is cleared, and the summary shows the timed-out text.
        controller.pause().stop().restart().resume();
        assertEquals(0, fragment.mode);
        assertNull(screen.scanSession.getSession());
        assertEquals(app.getString(R.string.mcw_scan_timed_out), fragment.summary.getText().toString());

        // Back pressed in mode 0 sets mode 99 and finishes the screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(99, fragment.mode);
        assertTrue(screen.isFinishing());
        controller.pause();

        // A new screen repeats the save, but this time back comes while the save is pending in
        // mode 1. That opens the QR setup screen instead of cancelling.
        MCWActivity again = open(MCWActivity.class, new Intent()).get();
        await(() -> again.fragment.accounts.size() == 2);
        again.fragment.amountField.setText("40");
        again.findViewById(R.id.mcw_save).performClick();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MCWQRSetupActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        // The chosen account stays in UserSession under MCW_ACCOUNT; the setup test seeds this key
        // and MCW_AMOUNT before opening that screen.
        assertEquals("1001", UserSession.getValue("MCW_ACCOUNT"));
    }

    /** Job 3: the setup screen opens the reader; a read code withdraws at the bank, or shows its error. */
    @Test
    public void setupScreenWithdrawsAtTheScannedAtm() throws Exception {
        // Seeds the account and amount that the withdrawal screen would have left for setup.
        UserSession.setValue("MCW_ACCOUNT", "1001");
        UserSession.setValue("MCW_AMOUNT", "40.0");
        MCWQRSetupActivity setup = open(MCWQRSetupActivity.class, new Intent()).get();
        setup.findViewById(R.id.mcw_scan).performClick();
        Intent scan = shadowOf(setup).getNextStartedActivity();
        assertEquals(MCWQRCodeCaptureActivity.class.getName(), scan.getComponent().getClassName());

        // receiveResult hands the setup screen a capture result as if the reader screen had
        // returned, carrying the interaction id and the ATM id.
        shadowOf(setup).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("interactionId", "I1").putExtra("atmId", "ATM7"));
        String ready = app.getString(R.string.mcw_withdrawal_ready, "ATM7");
        await(() -> ready.equals(setup.message.getText().toString()));
        assertEquals(ready, setup.message.getText().toString());
        // The server's own account state is checked as well as the message, so the withdrawal must
        // really reach the server.
        assertEquals("2460.00", bank.server.state.getAsJsonObject("accounts").getAsJsonObject("1001").get("availableBalance").getAsString());

        // The second read uses a new interaction id and an amount the server refuses. The test
        // waits until the message differs from the ready text.
        UserSession.setValue("MCW_AMOUNT", "9000.0");
        shadowOf(setup).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("interactionId", "I2").putExtra("atmId", "ATM7"));
        await(() -> !ready.equals(setup.message.getText().toString()));
        assertEquals("The amount is above your available balance.", setup.message.getText().toString());

        // Result code 11 with DOUBLE_SCAN_ERROR_EVENT is asserted at once, with no wait, because
        // no server call is made for it.
        shadowOf(setup).receiveResult(scan, 11, new Intent().putExtra("DOUBLE_SCAN_ERROR_EVENT", true));
        assertEquals(app.getString(R.string.mcw_double_scan_error), setup.message.getText().toString());
    }

    /** Opens the QR reader, lets it read, posts the event (if any) and closes it; returns the screen. */
    private MCWQRCodeCaptureActivity capture(Object event) {
        ActivityController<MCWQRCodeCaptureActivity> controller = open(MCWQRCodeCaptureActivity.class, new Intent());
        if (event != null) {
            AppUtils.getEventBus().post(event);
        }
        // The result is read after pause, by which point the screen has set its result and begun
        // finishing.
        controller.pause();
        return controller.get();
    }

    /** Job 3: reader events become the capture screen's results. */
    @Test
    public void readerEventsBecomeCaptureResults() {
        // The reader returns this static code. From I1:ATM7 the screen returns I1 as interactionId
        // and ATM7 as atmId, split at the colon.
        QRCodeReaderFragment.code = "I1:ATM7";
        MCWQRCodeCaptureActivity decoded = capture(null);
        assertEquals(Activity.RESULT_OK, shadowOf(decoded).getResultCode());
        assertEquals("I1", shadowOf(decoded).getResultIntent().getStringExtra("interactionId"));
        assertEquals("ATM7", shadowOf(decoded).getResultIntent().getStringExtra("atmId"));
        assertTrue(decoded.isFinishing());
        // The same code is read a second time with no reset in between, which gives result 11 with
        // the double-scan flag instead of a second OK.
        MCWQRCodeCaptureActivity twice = capture(null);
        assertEquals(11, shadowOf(twice).getResultCode());
        assertTrue(shadowOf(twice).getResultIntent().getBooleanExtra("DOUBLE_SCAN_ERROR_EVENT", false));
        // A code without the id:atm form is reported under LOCAL_READER_ERROR_EVENT as
        // UNREADABLE_CODE.
        QRCodeReaderFragment.code = "not an ATM code";
        assertEquals("UNREADABLE_CODE", shadowOf(capture(null)).getResultIntent().getStringExtra("LOCAL_READER_ERROR_EVENT"));

        // With no code to read, only the posted event decides the result.
        QRCodeReaderFragment.code = null;
        MCWQRCodeCaptureActivity timeout = capture(new ScannerTimeoutEvent());
        assertEquals(11, shadowOf(timeout).getResultCode());
        assertTrue(shadowOf(timeout).getResultIntent().getBooleanExtra("LOCAL_TIMEOUT_EVENT", false));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture(new ScannerCloseEvent())).getResultCode());
        // A confirmation event only finishes the screen; no result code is checked for it.
        assertTrue(capture(new DialogConfirmationEvent()).isFinishing());

        MCWQRCodeCaptureActivity back = open(MCWQRCodeCaptureActivity.class, new Intent()).get();
        // onKeyDown returns true, so back is consumed: the screen opens setup itself and finishes.
        assertTrue(back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(MCWQRSetupActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }

    /**
     * Job 4: the SSO browser loads the partner page with its own toolbar, hides the bottom
     * navigation under the keyboard and gives way to the error screen when the page fails.
     */
    @Test
    public void ssoBrowserLoadsPartnerPage() {
        // Launched from the toolbar, the browser shows logout instead of close and takes its
        // toolbar title from the title extra.
        Intent launch = new Intent().putExtra("KEY_SSO_WEBVIEW_URL", "https://partner.test/sso")
                .putExtra("KEY_SSO_WEBVIEW_TITLE", "Partner").putExtra("KEY_SSO_LAUNCHED_FROM_TOOLBAR", true);
        SSOBrowserActivity browser = open(SSOBrowserActivity.class, launch).get();
        assertEquals(View.VISIBLE, browser.findViewById(R.id.logout_icon).getVisibility());
        assertEquals(View.GONE, browser.findViewById(R.id.close_icon).getVisibility());
        assertEquals("Partner", ((TextView) browser.findViewById(R.id.toolbar_title)).getText().toString());
        SSOBrowserFragment page = (SSOBrowserFragment) browser.getSupportFragmentManager().findFragmentById(R.id.fragment_sso_browser);
        assertEquals("https://partner.test/sso", shadowOf(page.webView).getLastLoadedUrl());
        // The keyboard listener is called directly instead of raising a real keyboard.
        browser.keyboardListener.onKeyboardShown();
        assertEquals(View.GONE, browser.bottomNavigation.getVisibility());
        browser.keyboardListener.onKeyboardHidden(300);
        assertEquals(View.VISIBLE, browser.bottomNavigation.getVisibility());

        // A load error reported to the browser's WebViewClient makes it start the error screen and
        // finish itself.
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "offline", "https://partner.test/sso");
        Intent error = shadowOf(browser).getNextStartedActivity();
        assertEquals(SSOErrorActivity.class.getName(), error.getComponent().getClassName());
        assertTrue(browser.isFinishing());
        // The error screen is built from the intent the browser started, so a matching title shows
        // the title extra was passed on.
        SSOErrorActivity errorScreen = open(SSOErrorActivity.class, error).get();
        assertEquals("Partner", ((TextView) errorScreen.findViewById(R.id.toolbar_title)).getText().toString());
        errorScreen.findViewById(R.id.close_icon).performClick();
        assertTrue(errorScreen.isFinishing());

        // Without the toolbar flag the close icon is shown, and clicking it finishes the browser.
        SSOBrowserActivity inApp = open(SSOBrowserActivity.class, new Intent().putExtra("KEY_SSO_WEBVIEW_URL", "https://partner.test/sso")).get();
        assertEquals(View.VISIBLE, inApp.findViewById(R.id.close_icon).getVisibility());
        inApp.findViewById(R.id.close_icon).performClick();
        assertTrue(inApp.isFinishing());
    }
}
