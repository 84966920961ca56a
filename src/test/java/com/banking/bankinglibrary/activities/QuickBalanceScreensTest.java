/*
 * Covers the balance glance, Quick Access, the device settings and the account sorting screen
 * against the bank server. The session value qb_enabled_id selects the server's device entry: QB1
 * yields two accounts, while QB9 yields a not-available row on the glance and hides both sort
 * items. Sorting runs through the menu items qb_start_sorting and qb_done_sorting, the fragment's
 * sortingEnabled, adapter.hasChanges and saving fields, and the order list the server keeps under
 * quickBalance.
 */
package com.banking.bankinglibrary.activities;

import static com.banking.bankserver.BankServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.ListView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.QuickBalanceSortingFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankserver.BankServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.core.bank.screens.quickbalance.QuickBalanceFragment;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.UserSession;

@RunWith(RobolectricTestRunner.class)
public class QuickBalanceScreensTest {

    @Rule
    public final BankServerRule bank = new BankServerRule();

    @Before
    public void enable() {
        UserSession.setValue("USER_ID", "jane");
        // QB1 is the entry the tests expect to list two accounts; single tests switch to QB9 for
        // the disabled paths.
        UserSession.setValue("qb_enabled_id", "QB1");
        DataManager.getInstance().setLoggedIn(true);
    }

    /**
     * Builds a fresh glance activity, checks through reflection that it chose the dark theme, and
     * waits for the account list's adapter, which is set only once the balances load.
     */
    private static ListView glance() throws InterruptedException {
        QuickBalanceActivity glance = Robolectric.buildActivity(QuickBalanceActivity.class).setup().get();
        assertEquals(R.style.qbDarkTheme, (int) ReflectionHelpers.callInstanceMethod(glance, "getThemeResId"));
        ListView list = ((QuickBalanceFragment) glance.getSupportFragmentManager()
                .findFragmentByTag("QuickBalanceFragment")).accountList;
        await(() -> list.getAdapter() != null);
        return list;
    }

    /** Job 3: the glance takes the dark theme for white primary text and lists this device's balances. */
    @Test
    public void glanceListsThisDevicesBalances() throws Exception {
        ListView list = glance();
        assertEquals(2, list.getCount());
        // Each row's text is the account name, two spaces and the formatted balance.
        assertEquals("Everyday Checking  $2,500.00", list.getItemAtPosition(0).toString());

        // With QB9 a new glance lists one message row instead of balances.
        UserSession.setValue("qb_enabled_id", "QB9");
        assertEquals("Quick Balance is not available on this device.", glance().getItemAtPosition(0).toString());
    }

    /** Job 4: Quick Access and the device settings open titled, hosting their fragment; logout follows sign-in. */
    @Test
    public void quickAccessAndDeviceSettingsShowLogoutBySignIn() {
        // Runs both sign-in states; on each screen the logout item's visibility must equal
        // loggedIn.
        for (boolean loggedIn : new boolean[]{true, false}) {
            DataManager.getInstance().setLoggedIn(loggedIn);
            IFSActivityController access = Robolectric.buildActivity(QuickAccessActivity.class).setup().get();
            assertEquals(access.getString(R.string.qb_text), access.getSupportActionBar().getTitle().toString());
            assertNotNull(access.getFragment(R.id.fragment_quick_access));
            assertEquals(loggedIn, shadowOf(access).getOptionsMenu().findItem(R.id.app_header_logout).isVisible());
            IFSActivityController device = Robolectric.buildActivity(QuickBalanceSettingsActivity.class).setup().get();
            assertEquals(device.getString(R.string.qb_current_device), device.getSupportActionBar().getTitle().toString());
            assertNotNull(device.getFragment(R.id.fragment_qb_settings));
            assertEquals(loggedIn, shadowOf(device).getOptionsMenu().findItem(R.id.app_header_logout).isVisible());
        }
    }

    /**
     * start and done are the expected visibility of the Start and Done menu items.
     */
    private static void assertSortItems(QuickBalanceSortingActivity screen, boolean start, boolean done) {
        Menu menu = shadowOf(screen).getOptionsMenu();
        assertEquals(start, menu.findItem(R.id.qb_start_sorting).isVisible());
        assertEquals(done, menu.findItem(R.id.qb_done_sorting).isVisible());
    }

    /** Job 5: Start shows Done and sorts; Done stops, sends nothing unchanged, and the bank keeps a new order. */
    @Test
    public void sortingTogglesItemsAndBankKeepsChangedOrder() throws Exception {
        ActivityController<QuickBalanceSortingActivity> controller =
                Robolectric.buildActivity(QuickBalanceSortingActivity.class).setup();
        QuickBalanceSortingActivity screen = controller.get();
        QuickBalanceSortingFragment fragment = (QuickBalanceSortingFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.fragment_quick_balance_sort);
        await(() -> fragment.adapter != null);
        assertSortItems(screen, true, false);
        // A tap while sorting is off must not reorder, so hasChanges stays false.
        fragment.accountList.performItemClick(null, 1, 1);
        assertFalse(fragment.adapter.hasChanges);

        shadowOf(screen).clickMenuItem(R.id.qb_start_sorting);
        assertTrue(fragment.sortingEnabled);
        assertSortItems(screen, false, true);
        // Done with nothing changed sends nothing, so no progress dialog is created.
        shadowOf(screen).clickMenuItem(R.id.qb_done_sorting);
        assertFalse(fragment.sortingEnabled);
        assertNull(fragment.progressDialog);
        assertSortItems(screen, true, false);

        shadowOf(screen).clickMenuItem(R.id.qb_start_sorting);
        // With sorting on, a tap on row 1 moves it to the top, so Savings comes first.
        fragment.accountList.performItemClick(null, 1, 1);
        assertEquals("Savings  $8,000.00", fragment.accountList.getItemAtPosition(0).toString());
        // Done now saves: saving is true at once and turns false when the server replies, after
        // which the server's QB1 order is 1002 then 1001.
        shadowOf(screen).clickMenuItem(R.id.qb_done_sorting);
        assertTrue(fragment.saving);
        await(() -> !fragment.saving);
        assertEquals(List.of("1002", "1001"), bank.server.state.getAsJsonObject("quickBalance").getAsJsonArray("QB1")
                .asList().stream().map(id -> id.getAsString()).toList());

        // Recreating mid-sort keeps editing mode, so the menu still shows Done and hides Start.
        shadowOf(screen).clickMenuItem(R.id.qb_start_sorting);
        controller.recreate();
        assertTrue(controller.get().editing);
        assertSortItems(controller.get(), false, true);
    }

    /** When the bank has Quick Balance off for this device, the disabled event hides both sort items. */
    @Test
    public void disabledQuickBalanceHidesBothSortItems() throws Exception {
        // With QB9 the load reports Quick Balance off and both sort items hide; the await polls
        // because that event arrives asynchronously.
        UserSession.setValue("qb_enabled_id", "QB9");
        QuickBalanceSortingActivity screen = Robolectric.buildActivity(QuickBalanceSortingActivity.class).setup().get();
        await(() -> !shadowOf(screen).getOptionsMenu().findItem(R.id.qb_start_sorting).isVisible());
        assertSortItems(screen, false, false);
    }
}
