/*
 * Drives the bill pay activity under Robolectric against the local bank server held by the rule,
 * using start-up helpers shared with the start-up service test. Before each test, start-up state
 * is reset and a user id is put in the session. Tests then open the activity and run start-up
 * through openWithTabs, and feed it results, new intents, bus events and a recreation, or build
 * every other bill pay screen to check its bar, or bind the history and payment option adapters
 * into a laid-out RecyclerView. Payee data is changed through the rule's JSON state, and await
 * polls the UI until the rows reflect it.
 */
package com.banking.bankinglibrary.activities;

import static com.banking.bankinglibrary.services.BillPayStartupServiceTest.rows;
import static com.banking.bankinglibrary.services.BillPayStartupServiceTest.runStartup;
import static com.banking.bankserver.BankServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BillPayExistingPayeeFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.services.BillPayStartupServiceTest;
import com.banking.bankserver.BankServerRule;
import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.checkdeposit.PayBillFragment;
import app.checkdeposit.ScheduledPaymentsFragment;
import app.events.PaymentSelectedEvent;
import app.model.PayeeHistoryItem;
import app.model.payment.PaymentOptionItem;
import app.ui.adapters.PayeeHistoryAdapter;
import app.ui.adapters.PaymentOptionAdapter;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.UserSession;
import shared.core.app.events.ServiceErrorEvent;

/** The bill pay screen after start-up, its results and intents, and the other bill pay screens. */
@RunWith(RobolectricTestRunner.class)
public class BillPayActivityTest {

    /**
     * The rule exposes the server's mutable JSON state (bank.server.state) and the web server's
     * request count (bank.web), both read and changed by the tests below.
     */
    @Rule
    public final BankServerRule bank = new BankServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The reset runs before the user id is set, so each test starts from whatever state that
        // shared helper defines rather than what the previous test left.
        BillPayStartupServiceTest.resetStartup();
        // The user id is the key under "payees" in the server state, which is why the tests edit
        // payees.getAsJsonObject with this same id.
        UserSession.setValue("USER_ID", "jane");
    }

    private ActivityController<BillPayActivity> openWithTabs() {
        // setup() takes the activity through create, start and resume, and runStartup only runs
        // after that, so callers get a live activity whose start-up has finished and whose tabs
        // exist.
        ActivityController<BillPayActivity> controller = Robolectric.buildActivity(BillPayActivity.class).setup();
        runStartup();
        return controller;
    }

    private static PayBillFragment pay(BillPayActivity screen) {
        // The cast assumes the fragment registered under bill_pay_fragment_id is the pay tab's
        // PayBillFragment.
        return (PayBillFragment) screen.getFragment(R.id.bill_pay_fragment_id);
    }

    /**
     * Results (request codes from fragments carry bits above the low 16) and new intents switch
     * tabs, select, fetch again, add and drop payees.
     */
    @Test
    public void resultsAndIntentsReachTheTabs() throws Exception {
        BillPayActivity screen = openWithTabs().get();
        // Setting bit 16 marks the code as coming from a fragment. The activity is expected to use
        // only the low 16 bits: 0x10000 | 102 = 65638, which masks back to 102, and with result
        // 103 the pager moves to tab 1.
        screen.onActivityResult(0x10000 | 102, 103, null);
        assertEquals(1, screen.pager.getCurrentItem());

        // Here 0x20000 | 104 masks to 104, and result 112 with payee P2 is expected to return to
        // tab 0 with P2, at position 1, checked in the pay list.
        screen.onActivityResult(0x20000 | 104, 112, new Intent().putExtra("payeeId", "P2"));
        assertEquals(0, screen.pager.getCurrentItem());
        assertEquals(1, pay(screen).listView.getCheckedItemPosition());
        screen.pager.setCurrentItem(2);
        // Starting from tab 2, a make-a-payment intent for P1 must bring back tab 0 and select P1,
        // the row at position 0.
        screen.onNewIntent(new Intent().putExtra("MAKE_A_PAYMENT_KEY", true).putExtra("payeeId", "P1"));
        assertEquals(0, screen.pager.getCurrentItem());
        assertEquals("P1", pay(screen).selectedPayeeId);
        assertEquals(0, pay(screen).listView.getCheckedItemPosition());

        // Renaming P2 in the server state changes nothing on screen until the activity fetches the
        // payees again.
        JsonObject payees = bank.server.state.getAsJsonObject("payees").getAsJsonObject("jane");
        payees.getAsJsonObject("P2").addProperty("name", "Water and Sewer");
        // Request 109 with result 107 triggers that fetch. await polls until the new name appears,
        // then the whole list is compared in order.
        screen.onActivityResult(0x10000 | 109, 107, new Intent().putExtra("payeeId", "P2"));
        await(() -> rows(screen, R.id.bill_pay_fragment_id).contains("Water and Sewer"));
        assertEquals(Arrays.asList("City Power", "Water and Sewer"), rows(screen, R.id.bill_pay_fragment_id));

        JsonObject added = new JsonObject();
        added.addProperty("payeeId", "P3");
        added.addProperty("name", "Phone Co");
        payees.add("P3", added);
        // The count taken before the intent lets the test assert that adding a payee costs exactly
        // one request.
        int sent = bank.web.getRequestCount();
        screen.onNewIntent(new Intent().putExtra("from_add_payee", true));
        // from_add_payee fetches into the payee tab. The list grows from 2 to 3 rows, and the new
        // row is the payee written into the server state above.
        await(() -> rows(screen, R.id.bill_pay_payee_fragment_id).size() == 3);
        assertEquals(sent + 1, bank.web.getRequestCount());
        assertEquals("Phone Co", rows(screen, R.id.bill_pay_payee_fragment_id).get(2));

        screen.onNewIntent(new Intent().putExtra("DELETE_PAYEE_KEY", true).putExtra("payeeId", "P1"));
        // This is checked right after the intent without await, so dropping P1 must take effect
        // synchronously in the payee tab.
        assertEquals(Arrays.asList("Water and Sewer", "Phone Co"), rows(screen, R.id.bill_pay_payee_fragment_id));
    }

    /** Turning to a tab refreshes it; a later error and recreation keep the tabs without a new start-up. */
    @Test
    public void tabTurnRefreshesAndRecreationRestores() {
        ActivityController<BillPayActivity> controller = openWithTabs();
        PayeeHistoryItem payment = new PayeeHistoryItem();
        payment.amount = "12.00";
        payment.status = "SCHEDULED";
        // The payment is added straight to the first stored payee's in-memory history, so the
        // scheduled tab still shows one row until something refreshes it.
        BillPayExistingPayeeFragment.storedPayees().get(0).history.add(payment);
        assertEquals(1, rows(controller.get(), R.id.bill_pay_scheduled_payments_fragment_id).size());
        // Turning to tab 1 is the refresh. The first row then reads the payee name, the amount
        // formatted as "$12.00" and a trailing space.
        controller.get().pager.setCurrentItem(1);
        assertEquals("City Power $12.00 ", rows(controller.get(), R.id.bill_pay_scheduled_payments_fragment_id).get(0));
        // A service error with code 1083 is posted before recreation. The assertions below expect
        // it not to leave startupFailed set.
        AppUtils.getEventBus().post(new ServiceErrorEvent(Message.obtain(), 1083));

        // recreate destroys and rebuilds the activity; controller.get() afterwards returns the new
        // instance, not the one used above.
        controller.recreate();
        BillPayActivity restored = controller.get();
        // No service is started during recreation, so the restored screen must rebuild its three
        // tabs from saved state rather than run start-up again.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(restored.startupComplete);
        assertFalse(restored.startupFailed);
        assertEquals(3, restored.tabLayout.getTabCount());
        // The restored payee selection handler must be the same object as the fragment found under
        // the pay tab's id.
        assertSame(restored.payeeSelectionHandler, restored.getFragment(R.id.bill_pay_fragment_id));
        assertTrue(restored.getFragment(R.id.bill_pay_scheduled_payments_fragment_id) instanceof ScheduledPaymentsFragment);
        // The scheduled tab comes back with two rows, against the one it showed before the tab
        // turn.
        assertEquals(2, rows(restored, R.id.bill_pay_scheduled_payments_fragment_id).size());
    }

    /** Each bill pay screen: title, Up, logout and its registered fragment, as its file sets them. */
    @Test
    public void billPayScreensOpenWithTheirBars() {
        // Each row gives the activity class, the title string resource, whether the logout item is
        // visible, and the id of the fragment that must be added.
        Object[][] screens = {
                {BillPayAddPayeeActivity.class, R.string.Add_payee_screen_title, false, R.id.fragment_addpayee},
                {BillPayAutomaticPaymentActivity.class, R.string.bill_pay_automatic_payment_screen_title, true, R.id.bill_pay_automatic_payments_fragment},
                {BillPayAutomaticPaymentAmountConfigurationActivity.class, R.string.automatic_payment_amount_title, true, R.id.automatic_payment_amount_fragment},
                {BillPayAutomaticPaymentDateActivity.class, R.string.bill_pay_payment_date_title, false, R.id.bill_pay_automatic_payment_date_fragment},
                {BillPayAutomaticPaymentEmailActivity.class, R.string.bill_pay_automatic_payment_email_title, false, R.id.bill_pay_automatic_payment_email_fragment},
                {BillPayAutomaticPaymentEndConfigurationsActivity.class, R.string.bill_pay_automatic_payment_end_configuration_title, true, R.id.bill_pay_automatic_payment_end_configurations_fragment},
                {BillPayConfirmationActivity.class, R.string.terminal_success_screen_title, false, R.id.bill_pay_confirmation_fragment},
                {BillPayDisclosuresActivity.class, R.string.core_nav_billpay, false, R.id.bill_pay_disclosures_fragment},
                {BillPayEBillEnrollmentActivity.class, R.string.bill_pay_ebill_label, true, R.id.ebill_enrollment_fragment},
                {BillPayEditPayeeDetailsActivity.class, R.string.bill_pay_edit_payee_screen_title, true, R.id.bill_pay_edit_payee_details_fragment},
                {BillPayEditPaymentActivity.class, R.string.bill_pay_edit_payment_title, false, R.id.bill_pay_edit_payment_fragment},
                {BillPayExpeditedCheckPaymentAddressActivity.class, R.string.bill_pay_expedited_payments_overnight_check_address_title, true, R.id.bill_pay_expedited_check_payment_address_fragment},
                {BillPayManageEBillActivity.class, R.string.bill_pay_ebill_title, false, R.id.bill_pay_manage_ebill_fragment},
                {BillPayPayeeHistoryActivity.class, R.string.bill_pay_payee_history_title, false, R.id.fragment_payee_history},
                {BillPayPayeeOptionsActivity.class, R.string.bill_pay_payee_details_screen_title, true, R.id.bill_pay_payee_options_fragment},
                {BillPayPaymentDetailsActivity.class, R.string.bill_pay_payment_details_title, false, R.id.fragment_payment_details},
                {BillPayRegistrationActivity.class, R.string.core_nav_billpay, false, R.id.fragment_billpay_registration},
                {ScheduledAutomaticPaymentActivity.class, R.string.automatic_payment_title, false, R.id.bill_pay_automatic_payments_fragment},
        };
        for (Object[] row : screens) {
            // The cast is unchecked because the table holds Object; every class listed is expected
            // to extend IFSActivityController.
            @SuppressWarnings("unchecked")
            Class<? extends IFSActivityController> type = (Class<? extends IFSActivityController>) row[0];
            // Opened from the bottom navigation: only the screens that read that flag drop Up.
            IFSActivityController screen = Robolectric.buildActivity(type, new Intent(app, type)
                    .putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", true)).setup().get();
            // The simple name is passed as each assertion's message, so a failure names the screen
            // that broke.
            String name = type.getSimpleName();
            // Disclosures and registration are the only screens expected to drop Up when opened
            // with the bottom navigation flag; every other row must still show it.
            boolean topLevel = type == BillPayDisclosuresActivity.class || type == BillPayRegistrationActivity.class;
            assertEquals(name, app.getString((Integer) row[1]), String.valueOf(screen.getSupportActionBar().getTitle()));
            assertEquals(name, !topLevel, (screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            // row[2] is a boxed Boolean, compared with the boxed result of isVisible.
            assertEquals(name, row[2], shadowOf(screen).getOptionsMenu().findItem(R.id.app_header_logout).isVisible());
            assertTrue(name, screen.getFragment((Integer) row[3]).isAdded());
        }
    }

    /** Event subscriber for the payment a history row opens. */
    public static class PaymentOpened {
        /**
         * Stays null if no event arrives, so the assertion after the click fails rather than
         * passing by default.
         */
        public String paymentId;

        @Subscribe
        public void onPayment(PaymentSelectedEvent event) {
            paymentId = event.paymentId;
        }
    }

    private static RecyclerView list(RecyclerView.Adapter<?> adapter) {
        // findViewHolderForAdapterPosition only returns holders for rows that have been laid out.
        // The list is therefore measured and laid out at exactly 480 by 800 pixels, so the adapter
        // binds its first rows before they are read.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        // Reads the text of the view with the given id in the row at that position; a row that was
        // not laid out gives a null holder and a NullPointerException.
        return String.valueOf(((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText());
    }

    /** History rows show date, amount (spoken in words) and status, and open their payment; option rows hide what is empty. */
    @Test
    public void adaptersBindRowsFromTheirModels() {
        PayeeHistoryItem paid = new PayeeHistoryItem();
        paid.paymentId = "PM1";
        paid.amount = "1234.5";
        paid.status = "PAID";
        // Date 0 is the epoch. The expected text comes from the item's own getFormattedDate, so
        // the check does not hard-code a formatted date.
        paid.paymentDate = new Date(0);
        PayeeHistoryAdapter history = new PayeeHistoryAdapter(app, Arrays.asList(paid));
        RecyclerView historyList = list(history);
        assertEquals(paid.getFormattedDate(), text(historyList, 0, R.id.payment_date));
        // The amount "1234.5" must be shown as currency with a grouping comma and two decimals:
        // "$1,234.50".
        assertEquals("$1,234.50", text(historyList, 0, R.id.payment_amount));
        // The content description spells the same amount in words, the fraction .5 becoming 50
        // cents.
        assertEquals("1234 dollars and 50 cents",
                String.valueOf(historyList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.payment_amount).getContentDescription()));
        assertEquals("PAID", text(historyList, 0, R.id.payment_status));
        PaymentOpened opened = new PaymentOpened();
        // The subscriber is registered only for the click and unregistered right after, so it does
        // not stay on the shared bus for later tests.
        AppUtils.getEventBus().register(opened);
        historyList.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppUtils.getEventBus().unregister(opened);
        assertEquals("PM1", opened.paymentId);

        // Standard has a delivery date but no fee or icon; overnight has a fee and an icon but no
        // delivery date. Together they check that each empty field is hidden in its own row.
        PaymentOptionItem standard = new PaymentOptionItem();
        standard.methodName = "Electronic";
        standard.deliveryDate = "Jun 3";
        PaymentOptionItem overnight = new PaymentOptionItem();
        overnight.methodName = "Overnight check";
        overnight.fee = "$14.95";
        overnight.showIcon = true;
        List<PaymentOptionItem> chosen = new ArrayList<>();
        // chosen::add is passed as the click listener, so each clicked option is appended to
        // chosen.
        RecyclerView options = list(new PaymentOptionAdapter(Arrays.asList(standard, overnight), chosen::add));
        View first = options.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, first.findViewById(R.id.bill_pay_payment_option_fee).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.payment_option_icon).getVisibility());
        assertEquals("Jun 3", text(options, 0, R.id.bill_pay_payment_delivery_date));
        View second = options.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("$14.95", text(options, 1, R.id.bill_pay_payment_option_fee));
        assertEquals(View.GONE, second.findViewById(R.id.bill_pay_payment_delivery_date).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.payment_option_icon).getVisibility());
        second.performClick();
        // Only the second row was clicked, so chosen holds overnight alone.
        assertEquals(Arrays.asList(overnight), chosen);
    }
}
