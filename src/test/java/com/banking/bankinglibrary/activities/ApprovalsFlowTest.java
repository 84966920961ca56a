/*
 * Robolectric tests for the approvals screens against the server behind BankServerRule. The list
 * starts ApprovalOOBActivity for result with request code 2. That screen fetches destinations and
 * starts P2POOBPollingActivity with FLAG_ACTIVITY_FORWARD_RESULT, so the poll result goes straight
 * back to the list. The list's onActivityResult then submits the decision and reloads. Server data
 * is changed mid-test through bank.server.state, confirmOob and sessionTimeoutMillis. The tests
 * call onActivityResult directly to reach each kind of result. Static state in UserSession,
 * DataManager, SessionDataHolder and FingerprintReader is shared, so signIn resets the parts every
 * test relies on.
 */
package com.banking.bankinglibrary.activities;

import static com.banking.bankserver.BankServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;
import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.ApprovalOOBInitiateFragment;
import com.banking.bankinglibrary.model.datacontainer.OOBHighRiskDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.beans.InitOOBHighRiskInfoObj;
import com.banking.bankserver.BankServerRule;
import com.banking.devices.FingerprintReader;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.banking.core.adapters.approvals.ApprovalItem;
import app.banking.core.oob.OobErrorType;
import app.banking.core.service.ServiceStatus;
import app.banking.core.session.SessionDataHolder;
import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.UserSession;
import okhttp3.mockwebserver.RecordedRequest;
import shared.core.app.errors.dialog.ErrorDialogFragment;

/** Approvals: the list, the out-of-band step, its polling and the results the list acts on. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalsFlowTest {

    /**
     * Public because JUnit requires it; bank.server alters bank data and behaviour, and bank.web
     * yields the recorded requests.
     */
    @Rule
    public final BankServerRule bank = new BankServerRule();

    @Before
    public void signIn() {
        // The session is ended before logging in again, so containers left by another test are
        // gone first.
        UserSession.setValue("USER_ID", "jane");
        DataManager.getInstance().endSession();
        DataManager.getInstance().setLoggedIn(true);
        // fingerMatches is a static switch that otherResultsRouteByKind turns on, so it is reset
        // here.
        FingerprintReader.fingerMatches = false;
    }

    /** The list shows the bank's approvals; approve/decline starts the OOB step; a completed decision reloads. */
    @Test
    public void listShowsApprovalsAndDecisionStartsOob() throws Exception {
        ApprovalsActivity screen = Robolectric.buildActivity(ApprovalsActivity.class).setup().get();
        assertEquals(screen.getString(R.string.pending_approvals_screen_title), String.valueOf(screen.getSupportActionBar().getTitle()));
        LinearLayout list = screen.findViewById(R.id.approvals_list);
        // Rows appear only after the bank answers, hence waiting for all three.
        await(() -> list.getChildCount() == 3);
        // Row text is the type label, name, amount and bracketed status.
        assertEquals("Template: Vendor template 300.00 (PENDING)", row(list, 1));

        // Declining row 0 starts the OOB screen for result with code 2, carrying an ApprovalItem
        // for A1 marked as a decline.
        list.getChildAt(0).findViewById(R.id.approval_decline).performClick();
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2, next.requestCode);
        assertEquals(ApprovalOOBActivity.class.getName(), next.intent.getComponent().getClassName());
        ApprovalItem item = next.intent.getParcelableExtra(screen.getString(R.string.target));
        assertTrue(item.isDecline());
        assertEquals("A1", item.getApprovalId());

        // Only the server's copy changes. The row shows DECLINE once the completed-decline status
        // has made the list reload.
        bank.server.state.getAsJsonObject("approvals").getAsJsonObject("A2").addProperty("status", "DECLINE");
        screen.onStatusChanged(new ServiceStatus(ServiceStatus.COMPLETED, ServiceStatus.APPROVAL_DECLINE));
        await(() -> row(list, 1).endsWith("(DECLINE)"));
        // A decided approval hides its approve button.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.approval_approve).getVisibility());
    }

    /** The OOB step sends the code to the chosen number and polling returns once the bank has the confirmation. */
    @Test
    public void oobStepStartsPollingThatReturnsTheConfirmation() throws Exception {
        // Type 0 with the approve action gives the title "Approve Payment". Type 2 with decline
        // gives "Decline User", as the last test shows.
        ApprovalOOBActivity oob = Robolectric.buildActivity(ApprovalOOBActivity.class, oobIntent("A1", 0, ApprovalItem.ACTION_APPROVE)).setup().get();
        assertEquals("Approve Payment", String.valueOf(oob.getSupportActionBar().getTitle()));
        RadioGroup group = oob.findViewById(R.id.oob_destinations);
        await(() -> group.getChildCount() == 2);
        assertEquals("Call ***-***-0101", ((RadioButton) group.getChildAt(0)).getText().toString());
        // Send stays disabled until a destination is chosen; the first option is the masked call
        // number.
        assertFalse(oob.findViewById(R.id.oob_send).isEnabled());
        // Choosing the second option picks the SMS destination, which the polling intent below
        // confirms with protocol "SMS" and contact "S1".
        group.getChildAt(1).performClick();
        oob.findViewById(R.id.oob_send).performClick();
        await(() -> shadowOf(oob).peekNextStartedActivity() != null);
        Intent polling = shadowOf(oob).getNextStartedActivity();
        assertEquals(P2POOBPollingActivity.class.getName(), polling.getComponent().getClassName());
        assertEquals("S1", polling.getStringExtra("oob_contact_id_key"));
        assertEquals("SMS", polling.getStringExtra("oob_protocol_key"));
        assertTrue(polling.getStringExtra("state_handle_key").startsWith("SH"));
        // FORWARD_RESULT hands the polling screen's result to whoever started the OOB screen,
        // which finishes at once.
        assertTrue((polling.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(oob.isFinishing());

        // The container is removed so the next wait can tell when polling has stored a fresh one.
        String key = OOBHighRiskDataContainer.class.getName();
        DataManager.getInstance().containers.remove(key);
        P2POOBPollingActivity waiting = Robolectric.buildActivity(P2POOBPollingActivity.class, polling).setup().get();
        assertEquals("Reply to the text sent to ***-***-0101 to confirm.",
                ((TextView) waiting.findViewById(R.id.oob_polling_message)).getText().toString());
        await(() -> DataManager.getInstance().containers.containsKey(key));
        // Running all queued work without a confirmation leaves the polling screen open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(waiting.isFinishing());
        bank.server.confirmOob("A1");
        // Advancing the clock by one poll interval triggers the next poll, which finds the
        // confirmation and finishes with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(P2POOBPollingActivity.POLL_INTERVAL_MILLIS));
        await(waiting::isFinishing);
        Intent result = shadowOf(waiting).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(waiting).getResultCode());
        assertTrue(result.getBooleanExtra("oob_success_key", false));
        assertEquals("A1", result.getStringExtra("trnxid_key"));
        // The state handle from the polling intent comes back unchanged in the result.
        assertEquals(polling.getStringExtra("state_handle_key"), result.getStringExtra("state_handle_key"));
    }

    /** An OOB success submits the decision chosen before a recreation with its transaction; unconfirmed, the bank refuses it. */
    @Test
    public void oobSuccessSubmitsTheDecision() throws Exception {
        // The device flag and auth id set here reach the decision request, where authId appears as
        // machineId.
        UserSession.putBoolean("DEVICE_AUTHENTICATED", true);
        SessionDataHolder.getDataStore().authId = "M-1";
        ActivityController<ApprovalsActivity> controller = Robolectric.buildActivity(ApprovalsActivity.class).setup();
        LinearLayout shown = controller.get().findViewById(R.id.approvals_list);
        await(() -> shown.getChildCount() == 3);
        // The approve choice is made before recreation, and the recreated screen must still submit
        // an approve.
        shown.getChildAt(0).findViewById(R.id.approval_approve).performClick();
        ApprovalsActivity screen = controller.recreate().get();
        LinearLayout list = screen.findViewById(R.id.approvals_list);
        await(() -> list.getChildCount() == 3);
        InitOOBHighRiskInfoObj init = new InitOOBHighRiskInfoObj();
        init.setTrnxId("A1");
        // The handle is read straight after execute, so the container is expected to be filled by
        // then.
        ThemeManager.getComponent(ServiceManager.class).execute(init);
        String handle = ((OOBHighRiskDataContainer) DataManager.getInstance().containers.get(OOBHighRiskDataContainer.class.getName())).stateHandle;
        Intent result = new Intent().putExtra("oob_success_key", true).putExtra("trnxid_key", "A1").putExtra("state_handle_key", handle);

        // Before the bank has the confirmation, it refuses the submission and the screen shows an
        // ErrorDialogFragment, looked up by its simple class name.
        screen.onActivityResult(2, Activity.RESULT_OK, result);
        String tag = ErrorDialogFragment.class.getSimpleName();
        await(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(tag));

        bank.server.confirmOob("A1");
        // The same result after confirmOob succeeds and row 0 turns APPROVE.
        screen.onActivityResult(2, Activity.RESULT_OK, result);
        await(() -> row(list, 0).endsWith("(APPROVE)"));
        // approvalRef "PAY-5521" comes from the server's data for A1, not from anything this test
        // sets.
        JsonObject sent = lastDecision();
        assertEquals("M-1", sent.get("machineId").getAsString());
        assertEquals("PAY-5521", sent.get("approvalRef").getAsString());
        assertEquals("PHONE", sent.get("reqParam").getAsString());
        assertEquals(handle, sent.get("stateHandle").getAsString());
    }

    /** Biometric credentials by channel (fingerprint only on a reader match), a VIP token, a failed step, 5000 and 501. */
    @Test
    public void otherResultsRouteByKind() throws Exception {
        ApprovalsActivity screen = Robolectric.buildActivity(ApprovalsActivity.class).setup().get();
        LinearLayout list = screen.findViewById(R.id.approvals_list);
        await(() -> list.getChildCount() == 3);
        // Both extra keys are resource strings, so the result intents use the same keys as the
        // screen.
        String channel = screen.getString(R.string.mfa_bio_channel);
        String key = screen.getString(R.string.di_oob_consumerkey);

        list.getChildAt(0).findViewById(R.id.approval_approve).performClick();
        // Channel 1 with a consumer key approves row 0 with no further check.
        screen.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra(channel, 1).putExtra(key, "EYE-7001"));
        await(() -> row(list, 0).endsWith("(APPROVE)"));

        list.getChildAt(1).findViewById(R.id.approval_decline).performClick();
        Intent fingerprint = new Intent().putExtra(channel, 0).putExtra(key, "FP-7001");
        // Channel 0 takes the fingerprint path. With no reader match it only shows the
        // not-recognized alert; once fingerMatches is true, the same result declines row 1.
        screen.onActivityResult(2, Activity.RESULT_OK, fingerprint);
        assertEquals(screen.getString(R.string.fingerprint_not_recognized), alertMessage());
        FingerprintReader.fingerMatches = true;
        screen.onActivityResult(2, Activity.RESULT_OK, fingerprint);
        await(() -> row(list, 1).endsWith("(DECLINE)"));

        list.getChildAt(2).findViewById(R.id.approval_approve).performClick();
        // A VIP token alone, with no OOB extras, approves row 2.
        screen.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra(screen.getString(R.string.di_vip_token), "246810"));
        await(() -> row(list, 2).endsWith("(APPROVE)"));

        // A failed OOB step shows the approval-failed alert, and result code 5000 with no data
        // shows the token-setup alert.
        screen.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("oob_success_key", false)
                .putExtra("oob_error_type_key", OobErrorType.OOB_NO_DESTINATIONS));
        assertEquals(screen.getString(R.string.approval_oob_failed), alertMessage());
        screen.onActivityResult(2, 5000, null);
        assertEquals(screen.getString(R.string.AlertMessage_TokenSetup_Required), alertMessage());

        bank.server.state.getAsJsonObject("approvals").getAsJsonObject("A3").addProperty("status", "PENDING");
        // Request code 501 carrying an item makes the list reload, so row 2 shows the status just
        // restored on the server.
        screen.onActivityResult(501, Activity.RESULT_OK, new Intent().putExtra(screen.getString(R.string.target), new ApprovalItem("A3", 2, 0)));
        await(() -> row(list, 2).endsWith("(PENDING)"));
    }

    /** The detail screen titles itself by the item's type, shows the approval, keeps both when recreated, and Up goes to the list. */
    @Test
    public void detailTitleByTypeAndUpReturns() throws Exception {
        // Type 1 gives the "Template details" title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalDetailActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.target), new ApprovalItem("A2", 1, 0));
        ActivityController<ApprovalDetailActivity> detail = Robolectric.buildActivity(ApprovalDetailActivity.class, intent).setup();
        assertEquals("Template details", String.valueOf(detail.get().getSupportActionBar().getTitle()));
        // The expected detail text is the resource format filled with the label, name, reference,
        // amount and status.
        String rows = detail.get().getString(R.string.approval_detail_rows, detail.get().getString(R.string.template), "Vendor template", "TPL-0042", "300.00", "PENDING");
        await(() -> rows.equals(detailText(detail.get())));
        assertEquals(rows, detailText(detail.get()));
        // After recreation, both title and text come back without another wait.
        detail.recreate();
        assertEquals("Template details", String.valueOf(detail.get().getSupportActionBar().getTitle()));
        assertEquals(rows, detailText(detail.get()));
        shadowOf(detail.get()).clickMenuItem(android.R.id.home);
        // Up leads to the declared parent, ApprovalsActivity.
        assertEquals(ApprovalsActivity.class.getName(), NavUtils.getParentActivityIntent(detail.get()).getComponent().getClassName());
    }

    /** The OOB step restores a pending contact (calls first), cancels on "cannot access", ends without destinations or on an error; Back and Up go up. */
    @Test
    public void oobStepRestoresContactAndEndsOtherwise() throws Exception {
        ActivityController<ApprovalOOBActivity> controller = Robolectric.buildActivity(ApprovalOOBActivity.class, oobIntent("A3", 2, ApprovalItem.ACTION_DECLINE)).setup();
        ApprovalOOBActivity oob = controller.get();
        assertEquals("Decline User", String.valueOf(oob.getSupportActionBar().getTitle()));
        ApprovalOOBInitiateFragment step = (ApprovalOOBInitiateFragment) oob.getSupportFragmentManager().findFragmentById(R.id.fragment_ApprovalOOBFragment);
        RadioGroup group = oob.findViewById(R.id.oob_destinations);
        await(() -> group.getChildCount() == 2);
        // A call contact with id "S1" is placed in callMap and marked pending. Pause and resume
        // then restore it as the selection, with the second radio button checked.
        ContactInfo call = new Gson().fromJson("{contactInfo: '555', protocol: 'VOICE', idType: 'S1'}", ContactInfo.class);
        step.getDestinationContainer().callMap.put("X", call);
        step.pendingContactId = "S1";
        controller.pause().resume();
        assertEquals(call, step.selectedContact);
        assertTrue(((RadioButton) group.getChildAt(1)).isChecked());

        oob.findViewById(R.id.oob_cannot_access).performClick();
        // Idling lets the confirmation dialog's fragment transaction run before it is looked up by
        // the activity's class name.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) oob.getSupportFragmentManager().findFragmentByTag(ApprovalOOBActivity.class.getName());
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming "cannot access" ends the step with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(oob).getResultCode());
        assertTrue(oob.isFinishing());

        ApprovalOOBActivity back = Robolectric.buildActivity(ApprovalOOBActivity.class, oobIntent("A3", 2, ApprovalItem.ACTION_DECLINE)).setup().get();
        // Both Back and Up report the event as handled.
        assertTrue(back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(back).clickMenuItem(android.R.id.home));

        // With both destination maps empty, the screen finishes on its own, reporting failure and
        // OOB_NO_DESTINATIONS.
        bank.server.state.add("destinations", JsonParser.parseString("{callMap: {}, smsMap: {}}"));
        ApprovalOOBActivity none = Robolectric.buildActivity(ApprovalOOBActivity.class, oobIntent("A3", 2, ApprovalItem.ACTION_DECLINE)).setup().get();
        await(none::isFinishing);
        assertFalse(shadowOf(none).getResultIntent().getBooleanExtra("oob_success_key", true));
        assertEquals(OobErrorType.OOB_NO_DESTINATIONS, shadowOf(none).getResultIntent().getSerializableExtra("oob_error_type_key"));

        // An expired session makes the destination call fail, and the screen finishes with
        // OOB_SERVICE_ERROR.
        bank.server.sessionTimeoutMillis = -1;
        ApprovalOOBActivity failed = Robolectric.buildActivity(ApprovalOOBActivity.class, oobIntent("A3", 2, ApprovalItem.ACTION_DECLINE)).setup().get();
        await(failed::isFinishing);
        assertEquals(OobErrorType.OOB_SERVICE_ERROR, shadowOf(failed).getResultIntent().getSerializableExtra("oob_error_type_key"));
    }

    private static Intent oobIntent(String id, int type, int action) {
        // The item goes under the target key, and its id doubles as the transaction id extra.
        android.content.Context context = RuntimeEnvironment.getApplication();
        return new Intent(context, ApprovalOOBActivity.class).putExtra(context.getString(R.string.target), new ApprovalItem(id, type, action))
                .putExtra(context.getString(R.string.approval_oob_trnx_id_key), id);
    }

    private static String row(LinearLayout list, int index) {
        // Every row keeps its whole summary in one TextView.
        return ((TextView) list.getChildAt(index).findViewById(R.id.approval_text)).getText().toString();
    }

    private static String detailText(ApprovalDetailActivity screen) {
        // The detail fragment's root view is itself the TextView holding all the rows.
        return ((TextView) screen.getFragment(R.id.fragment_approvaldetail).getView()).getText().toString();
    }

    private static String alertMessage() {
        // Reads only the latest dialog, so each check must come right after the call that shows
        // it.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The body of the last approve/decline request the bank received. */
    private JsonObject lastDecision() throws InterruptedException {
        // takeRequest with a zero timeout returns null once the queue is empty, ending the loop.
        // Requests are consumed, so a later call sees only newer ones. Each body must be a JSON
        // object with a requestType, and only those of type 1092 are kept.
        JsonObject last = null;
        for (RecordedRequest request; (request = bank.web.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            if (body.get("requestType").getAsInt() == 1092) {
                last = body;
            }
        }
        return last;
    }
}
