/*
 * Robolectric tests for the transfer-screen list adapters. Each model object is built directly
 * through small helpers. Each row is inflated with getView(position, null, null) and its text is
 * read by view id, so the expected strings follow the app's resources. The offers test runs
 * against the server behind BankServerRule and waits with await, because its answers arrive
 * asynchronously. The TIN test drives a TinTitleListener from a click on a plain TextView and lays
 * out the dialog's RecyclerView after every change so that rows exist to click. Shared singletons
 * (UserSession, OfferManager, DataManager) are set inside the tests, and DataManager's TIN list is
 * cleared at the end of its test.
 */
package app.ui.adapters;

import static com.banking.bankserver.BankServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeed;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;
import com.banking.bankserver.BankServerRule;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.common.screens.TinTitleListener;
import app.offers.OfferManager;
import app.transfer.tinchooser.TinAccountChooserAdapter;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.UserSession;

/** Rows of the transfer and payment lists, and the TIN chooser behind a title bar. */
@RunWith(RobolectricTestRunner.class)
public class TransferAdaptersTest {

    @Rule
    public final BankServerRule bank = new BankServerRule();
    /**
     * The application serves both as the adapters' context and as the source of the expected
     * strings, so assertions do not hard-code resource text.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Throws if the id is missing from the row or the view found is not a TextView, which fails
     * the test at the lookup rather than at the assertion.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Only the two number parts vary. Nickname and balance are fixed, so every row expects
     * "Checking" and "$1,250.50".
     */
    private static P2PAccountDataContainer p2pAccount(String number, String primary) {
        P2PAccountDataContainer account = new P2PAccountDataContainer();
        account.displayAccountNumber = number;
        account.displayPrimaryMemberNumber = primary;
        account.nickname = "Checking";
        account.availableBalance = new P2PAccountDataContainer.Balance();
        account.availableBalance.amount = new BigDecimal("1250.5");
        return account;
    }

    /**
     * The fee is an already formatted string; passing "" builds the no-fee case.
     */
    private static P2PTransferSpeed speed(String name, String fee) {
        P2PTransferSpeed speed = new P2PTransferSpeed();
        speed.deliverySpeed = new P2PTransferSpeed.DeliverySpeed();
        speed.deliverySpeed.transferSpeed = name;
        speed.feeAmount = fee;
        return speed;
    }

    private static P2PContactEntry contact(P2PContactCategoryEnum category, String firstName) {
        P2PContactEntry contact = new P2PContactEntry();
        contact.category = category;
        contact.firstName = firstName;
        contact.lastName = "Doe";
        contact.contactTokenInfo = firstName + "@mail.test";
        return contact;
    }

    /** P2P rows: account numbers joined as primary:account, fees in brackets only when there is one. */
    @Test
    public void p2pAccountAndSpeedRows() {
        // The three accounts cover both number parts present, an empty primary number and a null
        // account number.
        P2PAccountAdapter accounts = new P2PAccountAdapter(app, R.layout.p2p_sendmoney_popup_from_list_row,
                Arrays.asList(p2pAccount("1234", "05"), p2pAccount("1234", ""), p2pAccount(null, "05")));
        // With no recycled view and no parent, each call inflates a fresh row.
        View both = accounts.getView(0, null, null);
        assertEquals("05:1234", text(both, R.id.p2p_acc_num));
        assertEquals("Checking", text(both, R.id.p2p_acc_type));
        // The raw 1250.5 comes out with a currency sign, grouping separator and two decimals.
        assertEquals("$1,250.50", text(both, R.id.p2p_acc_amount));
        // An empty primary number drops both prefix and colon ("1234"); a null account number
        // leaves only the primary ("05").
        assertEquals("1234", text(accounts.getView(1, null, null), R.id.p2p_acc_num));
        assertEquals("05", text(accounts.getView(2, null, null), R.id.p2p_acc_num));

        TransferSpeedAdapter speeds = new TransferSpeedAdapter(app, R.layout.p2p_sendmoney_popup_deliverspeed_list_row,
                Arrays.asList(speed("Standard", "$1.00"), speed("Next day", "")));
        // A non-empty fee is appended in brackets after the speed name; an empty fee leaves the
        // name alone.
        assertEquals("Standard ($1.00)", text(speeds.getView(0, null, null), R.id.speedInfo));
        assertEquals("Next day", text(speeds.getView(1, null, null), R.id.speedInfo));
    }

    /** Contacts are sorted by category, then name, under their category's header and section. */
    @Test
    public void contactsSortIntoCategorySections() {
        // No list is passed here; entries arrive through addAll, and the adapter reorders them.
        P2PContactAdapter adapter = new P2PContactAdapter(app, R.layout.p2pcontact_list_cell);
        // Added out of order on purpose: popmoney before phone, and the phone contact "zoe" before
        // "Amy".
        List<P2PContactEntry> added = Arrays.asList(contact(P2PContactCategoryEnum.RECENT_CONTACT, "Bob"),
                contact(P2PContactCategoryEnum.POPMONEY_CONTACT, "Cy"), contact(P2PContactCategoryEnum.PHONE_CONTACT, "zoe"),
                contact(P2PContactCategoryEnum.PHONE_CONTACT, "Amy"));
        adapter.addAll(added);
        // Expected order is the recent, popmoney and phone categories, then first names within
        // phone, so "Amy" precedes "zoe".
        assertEquals(Arrays.asList("Bob", "Cy", "Amy", "zoe"), Arrays.asList(adapter.getItem(0), adapter.getItem(1),
                adapter.getItem(2), adapter.getItem(3)).stream().map(c -> ((P2PContactEntry) c).getFirstName()).toList());
        // Positions 2 and 3 are both phone contacts, so they share header id 2, and the header
        // built at position 2 carries the phone title.
        assertEquals(2, adapter.getHeaderId(3));
        assertEquals(app.getString(R.string.p2p_phone_contacts), text(adapter.getHeaderView(2, null, null), R.id.contact_info_header));
        assertEquals(Arrays.asList(app.getString(R.string.p2p_recent_contacts), app.getString(R.string.p2p_popmoney_contacts),
                app.getString(R.string.p2p_phone_contacts)), Arrays.asList(adapter.getSections()));
        // Sections and positions map both ways. Section 2 (phone) starts at position 2, and
        // position 3 belongs to section 2.
        assertEquals(2, adapter.getPositionForSection(2));
        assertEquals(2, adapter.getSectionForPosition(3));

        View recent = adapter.getView(0, null, null);
        assertNotNull(recent.findViewById(R.id.contact_contactimage));
        assertEquals("Bob@mail.test", text(recent, R.id.contact_info));
        List<P2PContactEntry> editing = new ArrayList<>();
        // The listener is a method reference that collects whatever entry it is handed.
        adapter.contactSelectionListener = editing::add;
        adapter.getView(2, null, null).findViewById(R.id.edit_arrow_btn).performClick();
        // assertSame shows the adapter passes on the very object that was added, not an equal one.
        // After sorting, position 2 holds added.get(3), "Amy".
        assertSame(added.get(3), editing.get(0));
    }

    /** Offers come from the bank with their merchant images; on-card offers show the badge. */
    @Test
    public void offersLoadFromTheBank() throws Exception {
        // The user id is set before the manager and adapter exist, and the test calls no load
        // before waiting for the two offers.
        UserSession.setValue("USER_ID", "jane");
        OfferManager manager = OfferManager.getInstance();
        OfferRedemptionAdapter adapter = new OfferRedemptionAdapter(app, R.layout.pr_cell_layout, R.id.txt_offer_name, manager.offers);
        // Polls until both offers from the bank have reached the adapter.
        await(() -> adapter.getCount() == 2);
        View onCard = adapter.getView(0, null, null);
        assertEquals("Corner Cafe", text(onCard, R.id.txt_offer_name));
        assertEquals(View.VISIBLE, onCard.findViewById(R.id.added_layout).getVisibility());
        assertEquals(app.getString(R.string.Detail), text(onCard, R.id.cartdetail));
        View notOnCard = adapter.getView(1, null, null);
        // INVISIBLE rather than GONE, so an offer that is not on the card keeps the badge's space.
        assertEquals(View.INVISIBLE, notOnCard.findViewById(R.id.added_layout).getVisibility());
        // Without the badge, the button reads the add-to-card text formatted with the card type
        // name.
        assertEquals(app.getString(R.string.add_to_card, app.getString(R.string.card_type)), text(notOnCard, R.id.cartdetail));
        ImageView image = onCard.findViewById(R.id.img_pr_offer_icon);
        // The merchant image arrives after the row is built. Once it is drawn, the manager's image
        // cache holds it under "IM1" at width 48.
        await(() -> image.getDrawable() != null);
        assertEquals(48, manager.images.get("IM1").getWidth());

        // With this server setting, the next load fails, and the failure message reaches the
        // manager's listener.
        bank.server.sessionTimeoutMillis = -1;
        // A one-element array lets the lambda store the message, since a captured local must be
        // effectively final.
        String[] error = new String[1];
        manager.listener = message -> error[0] = message;
        manager.loadOffers();
        await(() -> error[0] != null);
        assertEquals("Your session has expired.", error[0]);
        // reset is static, so whatever it resets belongs to the class and outlives this test's
        // adapter.
        OfferRedemptionAdapter.reset();
    }

    /**
     * A tap on the TIN title bar lists the TINs with the accounts of the chosen direction; an
     * account, or a TIN without accounts, becomes the selected TIN shown in the bar.
     */
    @Test
    public void titleBarChoosesAnotherTin() {
        // Gson parses the unquoted names and single quotes here because fromJson(String) reads
        // leniently. "from" only allows transferFrom, and "to" only transferTo.
        Gson gson = new Gson();
        Account from = gson.fromJson("{description: 'Checking', displayAccNumber: '****1', category: 'DEPOSIT',"
                + " availableBalance: '10.00', transferFrom: true}", Account.class);
        Account to = gson.fromJson("{description: 'Car loan', displayAccNumber: '****2', category: 'LOAN',"
                + " currentBalance: '900.00', nextPayment: '25.00', transferTo: true}", Account.class);
        TINAccount business = new TINAccount();
        business.locationName = "Business";
        business.accounts = Arrays.asList(from, to);
        TINAccount personal = new TINAccount();
        personal.locationName = "Personal";
        // The group filters a TIN's accounts by the number it is given. 100 keeps only the
        // transferFrom account, 101 only the transferTo one, and 7 keeps none.
        assertEquals(Collections.singletonList(from), new TinAccountChooserAdapter.TinAccountGroup(business, 100).getItems());
        assertEquals(Collections.singletonList(to), new TinAccountChooserAdapter.TinAccountGroup(business, 101).getItems());
        assertEquals(Collections.emptyList(), new TinAccountChooserAdapter.TinAccountGroup(business, 7).getItems());

        // TinTitleListener reads the TIN list from this singleton; it is set to null at the end so
        // other tests do not see it.
        DataManager.getInstance().tinAccounts = new TINAccountsDataContainer();
        DataManager.getInstance().tinAccounts.tinAccounts = Arrays.asList(business, personal);
        // A fully set-up activity gives the listener a context in which to show its dialog.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TextView bar = new TextView(screen);
        TinTitleListener listener = new TinTitleListener(screen);
        bar.setOnClickListener(listener);

        bar.performClick();
        // The dialog's content view is the RecyclerView that holds TIN and account rows.
        RecyclerView list = (RecyclerView) shadowOf(listener.dialog).getView();
        // RecyclerView creates view holders only during layout, so without this row() would find
        // no holder.
        layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping a TIN expands it. Business gains one account row, raising the count from 2 to 3.
        row(list, 0).performClick();
        layOut(list);
        assertEquals(3, list.getAdapter().getItemCount());
        View loanRow = row(list, 1);
        assertEquals("Car loan", text(loanRow, R.id.acct_row_name_text_view));
        // The loan row shows nextPayment (25.00), not currentBalance (900.00).
        assertEquals("$25.00", text(loanRow, R.id.acct_row_balance_text_view));
        loanRow.performClick();
        // Picking an account selects its TIN (Business, index 0), puts the TIN name in the bar and
        // dismisses the dialog.
        assertEquals(0, DataManager.getInstance().tinAccounts.selectedTINAccountForRDCIndex);
        assertEquals("Business", bar.getText().toString());
        assertFalse(listener.dialog.isShowing());

        bar.performClick();
        list = (RecyclerView) shadowOf(listener.dialog).getView();
        layOut(list);
        // Expanding Business again shows the select prompt on its row; a second tap on the same
        // row collapses it back to two rows.
        row(list, 0).performClick();
        layOut(list);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tin_row_select_prompt).getVisibility());
        row(list, 0).performClick();
        layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Personal has no accounts, so tapping its row selects it directly as index 1.
        row(list, 1).performClick();
        assertEquals(1, DataManager.getInstance().tinAccounts.selectedTINAccountForRDCIndex);
        assertEquals("Personal", bar.getText().toString());
        DataManager.getInstance().tinAccounts = null;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position not laid out, which would
        // throw here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layOut(RecyclerView list) {
        // The 480×800 px exact bounds are large enough to lay out every row these tests click.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
