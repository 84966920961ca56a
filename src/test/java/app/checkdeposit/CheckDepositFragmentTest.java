/*
 * Drives the check-deposit screen end to end under Robolectric against the bank server that
 * BankServerRule runs, whose JSON state tests read and change. setUp ends the session and resets
 * the static fields of the deposit fragments, which outlive any one screen, so each test starts
 * without images and with evaluation and upload on. open() signs in, builds the deposit activity
 * and waits until registration has filled the form; capture() plays one camera round trip by
 * naming the file the camera returns, tapping a side's row, running the camera screen and
 * delivering its intent back to the deposit activity. Tests then check form fields, alerts,
 * started intents and the server's state.
 */
package app.checkdeposit;

import static com.banking.bankserver.BankServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.CameraActivity;
import com.banking.bankinglibrary.activities.CheckDepositConfirmationActivity;
import com.banking.bankinglibrary.activities.CheckImageDisplayActivity;
import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankinglibrary.activities.DepositSlipImageActivity;
import com.banking.bankinglibrary.activities.MiSnapActivity;
import com.banking.bankinglibrary.activities.RDCGetStartedActivity;
import com.banking.bankinglibrary.activities.RDCHistoryDetailActivity;
import com.banking.bankinglibrary.activities.RDCHistoryDetailFullImageActivity;
import com.banking.bankinglibrary.activities.RDCNoCameraActivity;
import com.banking.bankinglibrary.activities.ReviewSnapActivity;
import com.banking.bankinglibrary.activities.StartTest;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankserver.BankServerRule;
import com.banking.capture.CheckCamera;
import com.banking.signin.SignInService;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

import app.base.DepositBaseFragment;
import app.core.common.screens.fragments.CheckHistoryFragment;
import app.util.ActivityHandler;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.navigation.FeatureType;
import mobile.shared.core.navigation.ModuleType;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.UserSession;

/** Remote check deposit from its screen: registration, capture, deposit, errors and history. */
@RunWith(RobolectricTestRunner.class)
public class CheckDepositFragmentTest {

    /**
     * Runs the bank server the screens talk to; its state object is read and changed by the tests.
     */
    @Rule
    public final BankServerRule bank = new BankServerRule();
    /**
     * Holds the picture files each test writes; removed after every test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<DepositCheckActivity> controller;
    private CheckDepositFragment form;

    @Before
    public void setUp() {
        // Clears any session left by an earlier test in the same process.
        DataManager.getInstance().endSession();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // These statics outlive a screen, so values from an earlier test would leak into this one
        // without the reset.
        DepositBaseFragment.frontImageBytes = null;
        DepositBaseFragment.backImageBytes = null;
        DepositBaseFragment.doEvaluation = true;
        DepositBaseFragment.doUpload = true;
        CheckDepositFragment.paused = false;
    }

    /** Opens the deposit screen signed in and waits for the form the registration fills. */
    private void open() throws InterruptedException {
        // The user id must be set before the screen is built, since the registration at start-up
        // is for that user.
        UserSession.setValue("USER_ID", "jane");
        controller = Robolectric.buildActivity(DepositCheckActivity.class).setup();
        form = (CheckDepositFragment) controller.get().findFragmentByClassName(CheckDepositFragment.class.getName());
        // A hidden no-deposit layout and a non-empty account list are what open() takes as
        // registration finished.
        await(() -> form.noDepositLayout.getVisibility() == View.GONE && !form.accounts.isEmpty());
    }

    /**
     * Writes a blank PNG of width by half the width; the tests use 800 for a check the bank
     * accepts and 200 for one it warns is too small.
     */
    private File picture(int width) throws Exception {
        File file = folder.newFile();
        ImageIO.write(new BufferedImage(width, width / 2, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The next started screen of that class (earlier ones are skipped). */
    private static Intent next(Class<?> screen) {
        // Reads the queue of started intents until one of the wanted class turns up; skipped
        // intents are consumed, and null comes back when none is left.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !screen.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Taps the side's row, lets the camera take the file and hands the capture back. */
    private Intent capture(int side, File file) {
        // 1001 is the front side and any other value the back, matching the KEY_CHECK_SIDE extra
        // the tests check.
        if (side == 1001) {
            // A null file stands for a capture that produced nothing, so no intent is delivered
            // back below.
            CheckCamera.frontImageFile = file == null ? null : file.getPath();
            form.frontRow.performClick();
        } else {
            CheckCamera.backImageFile = file == null ? null : file.getPath();
            form.backRow.performClick();
        }
        Intent start = next(MiSnapActivity.class);
        // Running the camera screen makes it start the deposit activity again with the capture.
        Robolectric.buildActivity(MiSnapActivity.class, start).setup();
        if (file != null) {
            // Delivers the capture to the existing deposit screen as a new intent rather than
            // starting a second one.
            controller.newIntent(next(DepositCheckActivity.class));
        }
        // Returned so callers can read its extras or answer it with a result.
        return start;
    }

    private static String alert() {
        // The message of the alert shown last.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** A request the server refuses reaches the deposit fragment as an error alert. */
    @Test
    public void refusedRequestEndsInTheFragmentsAlert() throws Exception {
        // Built without open(), so no user id is set; the test expects the server to refuse with a
        // session timeout.
        DepositCheckActivity screen = Robolectric.buildActivity(DepositCheckActivity.class).setup().get();
        CheckDepositFragment fragment = (CheckDepositFragment) screen.getSupportFragmentManager().getFragments().get(0);
        fragment.submitRegistration();
        BankServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Your session has expired.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // DataManager keeps the refused request's error container under request id 1014.
        assertEquals("SESSION_TIMEOUT", DataManager.getInstance().getError(1014).getErrorType());
    }

    /**
     * Job 1: the screen registers the user first, then shows its two tabs, the form and the TIN
     * bar of the signed-in user's selected TIN; a tap on the bar chooses the user's other TIN.
     */
    @Test
    public void openingRegistersAndShowsTabsFormAndTin() throws Exception {
        // The user with two TIN locations exists on the sign-in service only for the sign-in, then
        // is removed.
        SignInService.users.add("jane", JsonParser.parseString("{tinAccounts: [{locationName: 'Main Street LLC'}, {locationName: 'Home'}]}"));
        StartTest.signIn("jane");
        SignInService.users.remove("jane");
        open();
        // The registration the screen made at start is recorded on the server under the user id.
        JsonObject registrations = bank.server.state.getAsJsonObject("rdc").getAsJsonObject("registrations");
        assertTrue(registrations.has("jane"));
        TabLayout tabs = controller.get().findViewById(R.id.common_tab_layout);
        assertEquals(app.getString(R.string.RDC_tab_title_history), tabs.getTabAt(1).getText().toString());
        assertEquals("Everyday Checking", ((TextView) form.findView(R.id.check_deposit_top_line)).getText().toString());
        // The limit text uses the 5000.00 maximum the server sends.
        assertEquals(AppUtils.formatString(R.string.Txt_Max_amount, AppUtils.formatAmount("5000.00")), form.maxLimitText.getText().toString());
        TextView tinBar = controller.get().findViewById(R.id.check_deposit_tin_title_bar_layout);
        assertEquals("Main Street LLC", tinBar.getText().toString());
        assertEquals(View.VISIBLE, tinBar.getVisibility());
        tinBar.performClick();
        RecyclerView list = (RecyclerView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Measures and lays out the list so its view holders exist; without layout the position
        // lookup returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Home", tinBar.getText().toString());
    }

    /** Job 2: the picker chooses the account, kept for the next deposit; an empty or too large amount is refused as the form says. */
    @Test
    public void accountIsPickedAndAmountRulesAnswer() throws Exception {
        open();
        form.toRow.performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Picks the second account in the list, whose id is 1002.
        shadowOf(list).performItemClick(1);
        assertEquals("Savings", ((TextView) form.findView(R.id.check_deposit_top_line)).getText().toString());
        // The choice lives in a static field, so the next open() shows the same account.
        assertEquals("1002", CheckDepositFragment.accountId);
        open();
        assertEquals("Savings", ((TextView) form.findView(R.id.check_deposit_top_line)).getText().toString());

        // With no amount, both a front-row tap and OK are refused with the same alert.
        form.frontRow.performClick();
        assertEquals(app.getString(R.string.RDCAlertMessage_enter_amount), alert());
        form.okButton.performClick();
        assertEquals(app.getString(R.string.RDCAlertMessage_enter_amount), alert());
        form.amountControl.setText("6000.00");
        // An amount above the limit still leaves the capture row usable; only OK checks the limit.
        assertEquals(View.VISIBLE, form.frontRow.getVisibility());
        form.okButton.performClick();
        assertEquals(AppUtils.formatString(R.string.Invalid_max_ammount_filled, AppUtils.formatAmount("5000.00")), alert());
        form.amountControl.setText("100.00");
        form.okButton.performClick();
        // A valid amount without images is refused for the missing captures.
        assertEquals(app.getString(R.string.RDCAlertMessage_front_back_image), alert());
    }

    /**
     * Job 3: a capture starts the camera with its extras and comes back to the form; a cancelled
     * one hands back the session time; the bank's warnings open the review with them.
     */
    @Test
    public void captureReturnsToFormAndWarningsOpenReview() throws Exception {
        open();
        form.amountControl.setText("100.00");
        // The elapsed session time is passed to the camera as KEY_TIMER_TIME_LAPSED.
        ActivityHandler.getInstance().timeLapsed = 1500;
        Intent start = capture(1001, null);
        assertEquals(1001, start.getIntExtra("KEY_CHECK_SIDE", 0));
        assertEquals("JPEG", start.getStringExtra("KEY_ENSENTA_IMAGE_FORMAT"));
        // isVertify is off outside the camera test, so the capture goes through MiSnap and the
        // extra is false.
        assertFalse(start.getBooleanExtra("KEY_IS_VERTIFY", true));
        assertEquals(1500, start.getLongExtra("KEY_TIMER_TIME_LAPSED", 0));
        assertTrue(start.getStringExtra("KEY_ENDORSEMENT_MESSAGE").startsWith("Sign the back"));
        // Zeroed so the assertion below shows the value came back with the cancelled result.
        ActivityHandler.getInstance().timeLapsed = 0;
        shadowOf(controller.get()).receiveResult(start, Activity.RESULT_CANCELED,
                new Intent().putExtra("KEY_TIMER_TIME_LAPSED", 1500L));
        assertEquals(1500, ActivityHandler.getInstance().timeLapsed);
        assertFalse(form.frontDone);

        // A 200 by 100 picture, small enough for the bank's warning.
        File small = picture(200);
        capture(1001, small);
        assertTrue(form.frontDone);
        // Tapping a captured image also checks the amount first.
        form.amountControl.setText("");
        form.frontImageHolder.performClick();
        assertEquals(app.getString(R.string.RDCAlertMessage_enter_amount), alert());
        form.amountControl.setText("100.00");
        assertEquals(View.VISIBLE, form.backRow.getVisibility());
        // The back capture carries a crop rectangle extra.
        assertNotNull(capture(1002, small).getIntArrayExtra("KEY_RECT_CHECK"));
        assertTrue(form.okButton.isEnabled());

        form.okButton.performClick();
        // Waits until no request is pending and the bank's soft errors have arrived.
        await(() -> CheckDepositFragment.pendingRequest == -1 && CheckDepositFragment.softErrors != null);
        AlertDialog warning = null;
        // Keeps the last showing alert that is not a progress dialog; ProgressDialog is itself an
        // AlertDialog, hence the exclusion.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown instanceof AlertDialog && !(shown instanceof ProgressDialog)) {
                warning = (AlertDialog) shown;
            }
        }
        // Both sides used the small picture; the test expects the review to open for the back
        // side, 1002.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent review = next(ReviewSnapActivity.class);
        assertEquals(1002, review.getIntExtra("KEY_CHECK_SIDE", 0));
        ReviewSnapActivity reviewScreen = Robolectric.buildActivity(ReviewSnapActivity.class, review).setup().get();
        TextView errors = reviewScreen.findViewById(R.id.check_display_errors);
        assertTrue(errors.getText().toString().contains("back image is too small"));
        assertNotNull(((ImageView) reviewScreen.findViewById(R.id.check_display_image)).getDrawable());
        // Retake returns to the deposit screen, which clears the back capture and disables OK.
        reviewScreen.findViewById(R.id.Btn_Retake).performClick();
        controller.newIntent(next(DepositCheckActivity.class));
        assertFalse(form.backDone);
        assertFalse(form.okButton.isEnabled());
    }

    /** Job 3 with the check camera (isVertify): a front capture is checked with the bank as it returns. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraCaptureIsCheckedWithTheBank() throws Exception {
        // Reset in finally so the other tests keep the MiSnap path.
        DepositBaseFragment.isVertify = true;
        try {
            open();
            form.amountControl.setText("100.00");
            CheckCamera.frontImageFile = picture(800).getPath();
            form.frontRow.performClick();
            Intent start = next(CameraActivity.class);
            assertTrue(start.getBooleanExtra("KEY_IS_VERTIFY", false));
            Robolectric.buildActivity(CameraActivity.class, start).setup();
            controller.newIntent(next(DepositCheckActivity.class));
            // Waits for the flag set once the bank has checked the front capture.
            await(() -> CheckDepositFragment.registrationChecked);
            assertFalse(form.frontHasError);
            // The server recorded a front image for the signed-in user.
            assertTrue(bank.server.state.getAsJsonObject("rdc").getAsJsonObject("fronts").has("jane"));
        } finally {
            DepositBaseFragment.isVertify = false;
        }
    }

    /** Job 4: OK checks the front, deposits both images, reloads the accounts and confirms. */
    @Test
    public void depositIsConfirmedAndAddedToHistory() throws Exception {
        open();
        form.amountControl.setText("100.00");
        File check = picture(800);
        capture(1001, check);
        capture(1002, check);
        form.okButton.performClick();
        // A successful deposit finishes the screen.
        await(() -> controller.get().isFinishing());
        Intent confirmation = next(CheckDepositConfirmationActivity.class);
        Bundle data = confirmation.getBundleExtra("KEY_CONFIRMATION_DATA");
        assertEquals("D101", data.getString("KEY_CONFIRMATION_NUMBER"));
        assertEquals("100.00", data.getString("KEY_AMOUNT"));
        assertEquals("Everyday Checking", data.getString("KEY_ACCOUNT_NAME"));
        JsonObject account = bank.server.state.getAsJsonObject("accounts").getAsJsonObject("1001");
        // The 2500.00 balance plus the 100.00 deposit.
        assertEquals("2600.00", account.get("availableBalance").getAsString());
        CheckHistoryFragment history = (CheckHistoryFragment) controller.get().getFragment(R.id.checkhistory_fragment_id);
        // The history reloads and shows the new deposit.
        await(() -> history.deposits.size() == 1);
        assertEquals("D101", history.deposits.get(0).confirmationNumber);
    }

    /** A warned deposit is not booked; the retake is booked once, confirmed, and the form shows the new balance. */
    @Test
    public void warnedDepositIsBookedOnceAfterRetake() throws Exception {
        open();
        form.amountControl.setText("100.00");
        File check = picture(800);
        capture(1001, check);
        // A small back picture draws the warning, so nothing is booked and the balance stays at
        // 2500.00.
        capture(1002, picture(200));
        form.okButton.performClick();
        await(() -> CheckDepositFragment.pendingRequest == -1 && CheckDepositFragment.softErrors != null);
        assertEquals("2500.00", bank.server.state.getAsJsonObject("accounts").getAsJsonObject("1001").get("availableBalance").getAsString());
        // Tapping the back row after the warning opens its review.
        form.backRow.performClick();
        Robolectric.buildActivity(ReviewSnapActivity.class, next(ReviewSnapActivity.class)).setup().get().findViewById(R.id.Btn_Retake).performClick();
        controller.newIntent(next(DepositCheckActivity.class));
        capture(1002, check);
        form.okButton.performClick();
        await(() -> controller.get().isFinishing());
        CheckDepositConfirmationActivity done = Robolectric.buildActivity(CheckDepositConfirmationActivity.class, next(CheckDepositConfirmationActivity.class)).setup().get();
        assertEquals(app.getString(R.string.rdc_confirmation_rows, "D101", AppUtils.formatAmount("100.00"), "Everyday Checking",
                AppUtils.formatAccountNumber("****1001"), "ACCEPTED"), ((TextView) done.getFragment(R.id.fragment_rdccheckdepositconfirmation).getView()).getText().toString());
        open();
        // A fresh open shows 2600.00, so the retaken deposit was booked exactly once.
        assertEquals("2600.00", form.accounts.get(0).getAvailableBalance());
    }

    /**
     * Job 5: the bank's rejections (image, limit, no network) show the form's messages; an error
     * that comes while the screen is paused shows when it resumes. Capture stays locked while
     * the deposit is in flight.
     */
    @Test
    public void bankErrorsShowTheFormsMessages() throws Exception {
        open();
        form.amountControl.setText("100.00");
        // A file holding text, which no image reader can decode.
        File unreadable = folder.newFile();
        Files.write(unreadable.toPath(), "not a picture".getBytes());
        File check = picture(800);
        capture(1001, unreadable);
        capture(1002, check);
        form.okButton.performClick();
        // Waits for both the front error mark and its alert.
        await(() -> form.frontHasError && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("The front image could not be read.", alert());
        assertEquals(View.VISIBLE, form.frontRowError.getVisibility());

        capture(1001, check);
        // 4950.00 already deposited plus 100.00 makes 5050.00, above the 5000.00 limit.
        bank.server.state.getAsJsonObject("rdc").addProperty("deposited", "4950.00");
        form.okButton.performClick();
        await(() -> form.frontHasError);
        assertEquals("The amount is above your deposit limit.", alert());

        capture(1001, check);
        // Nothing listens on port 1 of the loopback address, so the request fails to connect.
        AppUtils.baseUrl = "http://127.0.0.1:1/";
        form.okButton.performClick();
        await(() -> form.frontHasError);
        form.okButton.performClick();
        // The network message is checked after a second OK press.
        assertEquals(app.getString(R.string.RDCAlertMessage_network_error_front_image), alert());

        // Restores the server address; the deposited total is still set, so the limit error comes
        // again.
        AppUtils.baseUrl = bank.web.url("/").toString();
        capture(1001, check);
        form.okButton.performClick();
        controller.pause();
        // The error arrives while the screen is paused; pendingResume holds 1002 until resume.
        await(() -> CheckDepositFragment.pendingResume == 1002);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        controller.resume();
        // Resuming shows a new alert with the held error.
        assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("The amount is above your deposit limit.", alert());

        // 1017 marks a request in flight, during which onRetry keeps the capture rows locked; -1
        // means none and unlocks them.
        CheckDepositFragment.pendingRequest = 1017;
        form.onRetry();
        assertFalse(form.frontRow.isEnabled());
        CheckDepositFragment.pendingRequest = -1;
        form.onRetry();
        assertTrue(form.backImageHolder.isEnabled());
    }

    /** Job 6: the history lists the bank's deposits; the image screens open with the stored image, the detail's sides full size on a tap. */
    @Test
    public void historyListsDepositsAndImageScreensShowThem() throws Exception {
        // The front image is an 800-wide picture and the back a 400-wide one, so the two can be
        // told apart below.
        String image = Base64.getEncoder().encodeToString(Files.readAllBytes(picture(800).toPath()));
        JsonObject deposit = new JsonObject();
        deposit.addProperty("user", "jane");
        deposit.addProperty("confirmationNumber", "D7");
        deposit.addProperty("date", "2024-05-02");
        deposit.addProperty("amount", "75.00");
        deposit.addProperty("accountName", "Savings");
        deposit.addProperty("depositStatus", "ACCEPTED");
        deposit.addProperty("frontImage", image);
        String back = Base64.getEncoder().encodeToString(Files.readAllBytes(picture(400).toPath()));
        deposit.addProperty("backImage", back);
        // Added before open() so the history loads it from the server.
        bank.server.state.getAsJsonObject("rdc").getAsJsonArray("deposits").add(deposit);
        open();
        CheckHistoryFragment history = (CheckHistoryFragment) controller.get().getFragment(R.id.checkhistory_fragment_id);
        ListView list = history.getView().findViewById(R.id.check_history_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(AppUtils.formatString(R.string.rdc_history_row, "2024-05-02", AppUtils.formatAmount("75.00"), "Savings", "ACCEPTED"),
                list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        Intent detail = next(RDCHistoryDetailActivity.class);
        // The detail intent carries the front image as stored on the server.
        assertEquals(image, detail.getStringExtra("KEY_CHECK_IMAGE"));
        RDCHistoryDetailActivity both = Robolectric.buildActivity(RDCHistoryDetailActivity.class, detail).setup().get();
        // Tapping the back image opens the full-size screen with the back image.
        both.findViewById(R.id.check_display_back_image).performClick();
        assertEquals(back, next(RDCHistoryDetailFullImageActivity.class).getStringExtra("KEY_CHECK_IMAGE"));

        // Each image screen gets a copy of the detail intent's extras; every one must show an
        // image, and all but the last two show the history-detail title.
        for (Class<? extends IFSActivityController> screen : java.util.Arrays.asList(RDCHistoryDetailActivity.class,
                RDCHistoryDetailFullImageActivity.class, CheckImageDisplayActivity.class, DepositSlipImageActivity.class)) {
            IFSActivityController shown = Robolectric.buildActivity(screen, new Intent(detail).setClass(app, screen)).setup().get();
            assertNotNull(screen.getName(), ((ImageView) shown.findViewById(R.id.check_display_image)).getDrawable());
            if (screen != CheckImageDisplayActivity.class && screen != DepositSlipImageActivity.class) {
                assertEquals(app.getString(R.string.Title_Check_History_Detail), shown.getSupportActionBar().getTitle().toString());
            }
        }
    }

    /** Jobs 6 and 7 on a tablet: the tablet image screen closes with Back; the RDC screens open as RDC. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletImageScreenAndRdcScreensOpen() {
        CheckImageDisplayActivity image = Robolectric.buildActivity(CheckImageDisplayActivity.class).setup().get();
        image.findViewById(R.id.Btn_Back).performClick();
        assertTrue(image.isFinishing());
        // Runs the RDC-screen checks again under the tablet qualifier.
        rdcScreensOpenAsRdc();
    }

    /** Job 7: the get-started and no-camera screens are the RDC module, without Up from the bottom bar. */
    @Test
    public void rdcScreensOpenAsRdc() {
        for (Class<? extends IFSActivityController> screen : java.util.Arrays.asList(RDCGetStartedActivity.class, RDCNoCameraActivity.class)) {
            // Opened as a bottom navigation item, which the test expects to leave Up off.
            IFSActivityController shown = Robolectric.buildActivity(screen,
                    new Intent(app, screen).putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", true)).setup().get();
            assertSame(ModuleType.ModuleTypeValue.RDC, shown.getNavigationItem());
            assertSame(FeatureType.FeatureTypeValue.RDC, shown.getLegacyNavigationItem());
            assertFalse(shown.actionBarWrapper.homeAsUpEnabled);
            assertEquals(app.getString(R.string.core_nav_rdc), shown.getTitleText());
        }
    }
}
