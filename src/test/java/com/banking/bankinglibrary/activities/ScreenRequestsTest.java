/*
 * Each test starts a screen, lets its request go out, and waits for the reply to show up as a data
 * container in DataManager.containers, keyed by the container's class name, or as an error dialog
 * fragment. setUp signs in jane and ends the DataManager session so each test begins without one.
 */
package com.banking.bankinglibrary.activities;

import static com.banking.bankserver.BankServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceSortingFragment;
import com.banking.bankinglibrary.model.datacontainer.JHATokenDataContainer;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsDataContainer;
import com.banking.bankserver.BankServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.bank.adapters.AccountOrderAdapter;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.UserSession;
import shared.core.app.errors.dialog.ErrorDialogFragment;

/** Screens whose requests go through the service layer to the bank server and back. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRequestsTest {

    @Rule
    public final BankServerRule bank = new BankServerRule();

    @Before
    public void setUp() {
        UserSession.setValue("USER_ID", "jane");
        DataManager.getInstance().endSession();
    }

    /** The Zelle screen loads the customer's token; an expired session ends in its error dialog. */
    @Test
    public void zelleScreenLoadsTokenOrShowsError() throws Exception {
        Robolectric.buildActivity(JackHenryZelleActivity.class).setup();
        String key = JHATokenDataContainer.class.getName();
        // The token container appears under its class name once the reply is stored; the test
        // expects the token to start with ZT-.
        await(() -> DataManager.getInstance().containers.containsKey(key));
        assertTrue(((JHATokenDataContainer) DataManager.getInstance().containers.get(key)).token.startsWith("ZT-"));

        // With a negative session timeout the test expects the second screen's request to fail
        // into ErrorDialogFragment, tagged with its simple name.
        bank.server.sessionTimeoutMillis = -1;
        JackHenryZelleActivity expired = Robolectric.buildActivity(JackHenryZelleActivity.class).setup().get();
        String tag = ErrorDialogFragment.class.getSimpleName();
        await(() -> expired.getSupportFragmentManager().findFragmentByTag(tag) != null);
        assertNotNull(expired.getSupportFragmentManager().findFragmentByTag(tag));
    }

    /** Done saves a changed order behind a progress dialog; a failed save shows an error. */
    @Test
    public void doneSavesTheOrderOrShowsError() throws Exception {
        QuickBalanceSortingActivity screen = Robolectric.buildActivity(QuickBalanceSortingActivity.class).setup().get();
        QuickBalanceSortingFragment fragment = (QuickBalanceSortingFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.fragment_quick_balance_sort);
        String errorTag = QuickBalanceSortingFragment.class.getName();
        // Installs a fresh adapter marked as changed, so Done has something to save without
        // sorting first.
        fragment.adapter = new AccountOrderAdapter();
        fragment.adapter.hasChanges = true;
        // Set after the screen is built; the save uses the id current when Done is tapped, so QB1
        // succeeds here and QB9 fails below.
        UserSession.setValue("qb_enabled_id", "QB1");
        shadowOf(screen).clickMenuItem(R.id.qb_done_sorting);
        // The progress dialog shows while the save is in flight and is hidden on either outcome.
        assertTrue(fragment.progressDialog.isShowing());
        await(() -> !fragment.saving);
        assertFalse(fragment.progressDialog.isShowing());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(errorTag));

        UserSession.setValue("qb_enabled_id", "QB9");
        shadowOf(screen).clickMenuItem(R.id.qb_done_sorting);
        await(() -> !fragment.saving);
        assertFalse(fragment.progressDialog.isShowing());
        // The failure shows an error fragment tagged with the sorting fragment's class name, not
        // the ErrorDialogFragment tag.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(errorTag));
    }

    /** An added recipient is looked up behind a loading message; an unknown one ends in the error dialog. */
    @Test
    public void addedRecipientIsLookedUp() throws Exception {
        SRTEditSubscriptionActivity screen = Robolectric.buildActivity(SRTEditSubscriptionActivity.class).setup().get();
        String key = IntraFIRecipientsDataContainer.class.getName();

        // Simulates the add-recipient screen returning result 3 with recipient R1; the lookup
        // fills the recipients container and its loading dialog is gone once it ends.
        screen.onActivityResult(99, 3, new Intent().putExtra("ADD_INTRA_FI_RECIPIENT_ID_KEY", "R1"));
        await(() -> DataManager.getInstance().containers.containsKey(key));
        assertEquals("Mom", ((IntraFIRecipientsDataContainer) DataManager.getInstance().containers.get(key)).recipients.get(0).nickName);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // R9 is unknown to the server: the error dialog appears and DataManager holds the error
        // code under 1062.
        screen.onActivityResult(99, 3, new Intent().putExtra("ADD_INTRA_FI_RECIPIENT_ID_KEY", "R9"));
        String tag = ErrorDialogFragment.class.getSimpleName();
        await(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(tag));
        assertEquals("UNKNOWN_RECIPIENT", DataManager.getInstance().getErrorContainer(1062).getErrorCode());
    }
}
