/*
 * Drives the bill pay screen through its startup service against the rule's bank server and checks
 * what each server state leads to: the order of requests, the stored user id and payees, the event
 * held for a stopped screen, the error state and dialogs, and the disclosures and registration
 * screens it opens. Each test opens a BillPayActivity and then calls runStartup, which runs the
 * service that screen started and flushes the main looper, so the service runs at a point the test
 * chooses. DataManager, StartupManager and the app's event bus keep their state from one test to
 * the next, which is why setUp calls resetStartup first.
 */
package com.banking.bankinglibrary.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.BillPayDisclosuresActivity;
import com.banking.bankinglibrary.activities.BillPayRegistrationActivity;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankserver.BankServerRule;
import com.google.gson.JsonParser;
import com.squareup.otto.Bus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.checkdeposit.ErrorStateFragment;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.UserSession;
import shared.core.app.base.BaseFragment;
import shared.core.app.base.StartupManager;
import shared.core.app.errors.dialog.ErrorDetails;
import shared.core.app.errors.dialog.ErrorDialogFragment;
import shared.core.app.events.ServiceErrorEvent;
import shared.core.app.events.ServiceResponseEvent;

@RunWith(RobolectricTestRunner.class)
public class BillPayStartupServiceTest {

    /**
     * Supplies the bank server: its web field records each request the service sends, and
     * server.state holds the data it answers with, which tests edit before the screen opens.
     */
    @Rule
    public final BankServerRule bank = new BankServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test so that data, a held event or a bus handler left by an earlier
        // test cannot complete or fail this test's screen.
        resetStartup();
    }

    /** No stored data, no held event, and no screen left on the app's bus to take startup events. */
    public static void resetStartup() throws Exception {
        // Stored data cuts the requests a startup sends, as startupAsksOnlyForWhatIsNotStored
        // shows, so a session kept from an earlier test would change the requests seen.
        DataManager.getInstance().endSession();
        // A held event would be taken by the next screen that starts, which would then complete
        // without its own startup.
        StartupManager.getInstance().pendingEvent = null;
        // Screens that earlier tests left started stay on the app's bus; none listens now.
        Field handlers = Bus.class.getDeclaredField("handlersByType");
        // The field is private to Otto's Bus, so it is opened by reflection; removing a key drops
        // every handler registered for that event type.
        handlers.setAccessible(true);
        ((Map<?, ?>) handlers.get(AppUtils.getEventBus())).keySet()
                .removeAll(Arrays.asList(ServiceResponseEvent.class, ServiceErrorEvent.class));
    }

    /** Runs the startup service that the bill pay screen started, then delivers its result. */
    public static void runStartup() {
        // Takes the oldest service intent the app started and removes it from Robolectric's queue,
        // so a later call sees only newer starts.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // handleIntent runs the service's work on the test thread instead of a worker thread.
        Robolectric.buildIntentService(BillPayStartupService.class, service).handleIntent();
        // Runs what the service posted to the main looper, so its result reaches any started
        // screen before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int nextRequestType() throws InterruptedException {
        // Takes the next recorded request in the order received and reads requestType from its
        // JSON body.
        return JsonParser.parseString(bank.web.takeRequest().getBody().readUtf8()).getAsJsonObject().get("requestType").getAsInt();
    }

    /**
     * The requests run by priority; the 1000 event waits in pendingEvent while the screen is
     * stopped and completes the screen when it starts again.
     */
    @Test
    public void startupRunsByPriorityAndHoldsItsEventForTheScreen() throws Exception {
        UserSession.setValue("USER_ID", "jane");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BillPayActivity.class)
                .putExtra("bill_pay_registration_success", true);
        // setup brings the screen to resumed and visible; it starts the startup service, but that
        // service does not run until runStartup.
        ActivityController<BillPayActivity> screen = Robolectric.buildActivity(BillPayActivity.class, open).setup();
        assertTrue(screen.get().progressDialog.isShowing());
        // Stopped first, so the result arrives while no screen is started; the checks after
        // runStartup show it was held rather than delivered.
        screen.pause().stop();
        runStartup();

        // The four takes read the requests in the order they were sent, so a change of priority
        // shows up as a mismatch here.
        assertEquals(1084, nextRequestType());
        assertEquals(1080, nextRequestType());
        assertEquals(1081, nextRequestType());
        assertEquals(1082, nextRequestType());
        assertEquals(1000, ((ServiceResponseEvent) StartupManager.getInstance().pendingEvent).actionCode);
        assertFalse(screen.get().startupComplete);
        // The user id and both payees are stored even though no screen received the event.
        assertEquals("BP7001", DataManager.getInstance().billPayUserId);
        assertEquals(2, ((PayeeDataContainer) DataManager.getInstance().containers
                .get(PayeeDataContainer.class.getName())).payees.size());

        // Starting the stopped screen consumes the held event: it marks startup complete, drops
        // the progress dialog and clears pendingEvent.
        screen.start();
        BillPayActivity billPay = screen.get();
        assertTrue(billPay.startupComplete);
        assertNull(billPay.progressDialog);
        assertNull(StartupManager.getInstance().pendingEvent);
        // Flushes posted work so the tab layout and the fragment lists are filled before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, billPay.tabLayout.getVisibility());
        assertEquals(3, billPay.tabLayout.getTabCount());
        // Tabs are counted from zero, so index 1 is the middle tab of the three.
        assertEquals(app.getString(R.string.bill_pay_title_scheduled), String.valueOf(billPay.tabLayout.getTabAt(1).getText()));
        assertEquals(ThemeManager.getPrimaryColor(), ((ColorDrawable) billPay.tabLayout.getBackground()).getColor());
        // Two tabs list the same two payees; the scheduled tab's one row is checked only by its
        // start and its year, so the rest of the row text is not pinned down.
        assertEquals(Arrays.asList("City Power", "Water Works"), rows(billPay, R.id.bill_pay_fragment_id));
        assertEquals(Arrays.asList("City Power", "Water Works"), rows(billPay, R.id.bill_pay_payee_fragment_id));
        List<String> scheduled = rows(billPay, R.id.bill_pay_scheduled_payments_fragment_id);
        assertEquals(1, scheduled.size());
        assertTrue(scheduled.get(0), scheduled.get(0).startsWith("Water Works $40.00 ") && scheduled.get(0).contains("2030"));
    }

    /** The rows the bill pay tab registered under tabId lists. */
    public static List<String> rows(BillPayActivity screen, int tabId) {
        // Casts the fragment registered under tabId to BaseFragment, and each row is
        // String.valueOf of an adapter item, so row text follows that item type's toString; an
        // empty adapter gives an empty list.
        ListAdapter adapter = ((BaseFragment) screen.getFragment(tabId)).listView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(String.valueOf(adapter.getItem(i)));
        }
        return rows;
    }

    /** Opening again asks only for data changes: the user id and the payees are stored. */
    @Test
    public void startupAsksOnlyForWhatIsNotStored() throws Exception {
        UserSession.setValue("USER_ID", "jane");
        // The first screen is stopped before its startup runs; that run stores the data that the
        // second open then reuses.
        Robolectric.buildActivity(BillPayActivity.class).setup().pause().stop();
        runStartup();
        ActivityController<BillPayActivity> again = Robolectric.buildActivity(BillPayActivity.class).setup();
        runStartup();

        // Four requests in all; the first three are discarded so that the last one, sent during
        // the second screen's startup, can be checked to be type 1081.
        assertEquals(4, bank.web.getRequestCount());
        for (int i = 0; i < 3; i++) {
            bank.web.takeRequest();
        }
        assertEquals(1081, nextRequestType());
        assertTrue(again.get().startupComplete);
    }

    /** A configuration the bank marks incomplete leaves the error state, which recreation keeps. */
    @Test
    public void incompleteConfigurationShowsErrorState() {
        UserSession.setValue("USER_ID", "jane");
        // Edits the server state before the screen opens, so the startup's answer carries this
        // flag as false.
        bank.server.state.getAsJsonObject("billPayConfig").addProperty("completeConfigurationReceived", false);
        ActivityController<BillPayActivity> controller = open(true);
        runStartup();
        assertErrorState(controller.get());

        // Recreation must neither start another startup service nor leave the error state; the
        // null check shows that no new service intent was queued.
        controller.recreate();
        assertNull(shadowOf(app).getNextStartedService());
        assertErrorState(controller.get());
    }

    private ActivityController<BillPayActivity> open(boolean registrationSuccess) {
        return Robolectric.buildActivity(BillPayActivity.class, new Intent(app, BillPayActivity.class)
                .putExtra("bill_pay_registration_success", registrationSuccess)).setup();
    }

    private static void assertErrorState(BillPayActivity screen) {
        // Idles first so any posted fragment transaction has run before the container and its
        // fragment are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.startupFailed);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_state_container).getVisibility());
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.error_state_container) instanceof ErrorStateFragment);
        assertEquals(View.GONE, screen.tabLayout.getVisibility());
    }

    private static ErrorDialogFragment errorDialog(BillPayActivity screen) {
        // Looks up the dialog by a tag equal to its class's simple name; it returns null when no
        // dialog was shown, which the timeout case relies on.
        return (ErrorDialogFragment) screen.getSupportFragmentManager().findFragmentByTag(ErrorDialogFragment.class.getSimpleName());
    }

    /**
     * Disclosures to accept open the disclosures screen, titled as the screen. With acceptance
     * off the error gets its dialog; a session timeout gets none. Both leave the error state.
     */
    @Test
    public void disclosuresOpenOrErrorsShowTheirState() {
        UserSession.setValue("USER_ID", "jane");
        // Removing the user's entry from disclosuresAccepted makes the startup answer require
        // disclosures.
        bank.server.state.getAsJsonObject("disclosuresAccepted").remove("jane");
        BillPayActivity screen = open(false).get();
        runStartup();
        assertTrue(screen.isFinishing());
        // No error container for 1081 means the disclosures case led to the new screen instead of
        // being stored as an error.
        assertNull(DataManager.getInstance().getErrorContainer(1081));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BillPayDisclosuresActivity.class.getName(), next.getComponent().getClassName());
        BillPayDisclosuresActivity disclosures = Robolectric.buildActivity(BillPayDisclosuresActivity.class, next).setup().get();
        // The fragment's root view is itself the TextView holding the disclosures text.
        View text = disclosures.getFragment(R.id.bill_pay_disclosures_fragment).getView();
        assertTrue(((TextView) text).getText().toString().startsWith(disclosures.getTitleText() + "\n"));

        // With acceptance off, the same unaccepted disclosures become an error with the message
        // below instead of a change of screen.
        bank.server.state.getAsJsonObject("billPayConfig").addProperty("disclosureAcceptanceEnabled", false);
        ActivityController<BillPayActivity> refused = open(true);
        runStartup();
        assertEquals("Please accept the bill pay disclosures.", errorDialog(refused.get()).getArguments().getString("extra_message"));
        // The error state must hold both after a stop and after recreation.
        assertErrorState(refused.pause().stop().get());
        assertErrorState(refused.recreate().get());

        // Sets the server's session timeout to -1 before this open; the checks below expect no
        // dialog for this error, but still the error state.
        bank.server.sessionTimeoutMillis = -1;
        BillPayActivity expired = open(false).get();
        runStartup();
        assertNull(errorDialog(expired));
        assertErrorState(expired);
    }

    /**
     * A user without bill pay registration gets the error event and is sent to registration, or
     * gets the "Sorry" dialog over the error state when no registration address is configured.
     */
    @Test
    public void unregisteredUserIsSentToRegistration() {
        UserSession.setValue("USER_ID", "sam");
        ActivityController<BillPayActivity> controller = Robolectric.buildActivity(BillPayActivity.class).setup();
        BillPayActivity screen = controller.get();
        runStartup();
        // The screen stays started while the service runs, so the error event is delivered at once
        // and pendingEvent stays null; it is stopped only afterwards.
        controller.pause().stop();

        assertTrue(screen.startupFailed);
        // The server's error code is stored under request type 1080.
        assertEquals("BP_REGISTRATION_REQUIRED", DataManager.getInstance().getErrorContainer(1080).getErrorCode());
        assertEquals(BillPayRegistrationActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(StartupManager.getInstance().pendingEvent);

        // With the registration entry removed, the same unregistered user gets a dialog that
        // cannot be cancelled, whose action is BACK, and no screen is opened.
        bank.server.state.getAsJsonObject("billPayConfig").remove("registration");
        BillPayActivity sorry = open(true).get();
        runStartup();
        ErrorDialogFragment dialog = errorDialog(sorry);
        assertFalse(dialog.isCancelable());
        assertEquals(app.getString(R.string.AlertTitle_Sorry), dialog.getArguments().getString("extra_title"));
        assertEquals(ErrorDetails.ErrorAction.BACK, dialog.getArguments().getSerializable("extra_action"));
        assertNull(shadowOf(sorry).getNextStartedActivity());
        assertErrorState(sorry);
    }
}
