/*
 * Checks the More screen built from the NavigationConfiguration singleton. With new navigation it
 * shows a sectioned RecyclerView with headers, icons and count badges, opens a tapped module, and
 * folds a section when its header is tapped. With the flag off it hosts LegacyMoreOptionsFragment.
 * Sign-in state and the navigation flags are global, so reset runs both before and after each
 * test.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.navigation.NavigationConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import lib.mobile.core.ui.fragment.LegacyMoreOptionsFragment;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MoreOptionsActivityTest {

    /**
     * Runs on both sides of each test so the shared singletons (sign-in, navigation flag, bill pay
     * counter) do not leak into other tests.
     */
    @Before
    @After
    public void reset() {
        AppUtils.init(RuntimeEnvironment.getApplication());
        DataManager.getInstance().setLoggedIn(true);
        NavigationConfiguration.getInstance().newNavigation = true;
        // Resets the bill pay badge count that the first test raises to 3.
        NavigationConfiguration.getInstance().findItem("BILLPAY").notificationCounter = 0;
    }

    /** The sections list their items with icons and badges; a header folds its items; a tap opens the module. */
    @Test
    public void moreListsSectionsAndOpensTappedModule() {
        // Set before the screen is built so the row reads it when bound; the badge then shows the
        // text 3.
        NavigationConfiguration.getInstance().findItem("BILLPAY").notificationCounter = 3;
        MoreOptionsActivity more = Robolectric.buildActivity(MoreOptionsActivity.class).setup().get();
        assertEquals(View.VISIBLE, more.findViewById(R.id.bottom_nav_include).getVisibility());
        assertTrue(Shadows.shadowOf(more).getOptionsMenu().findItem(R.id.app_header_logout).isVisible());

        RecyclerView list = (RecyclerView) more.getSupportFragmentManager()
                .findFragmentById(R.id.more_options_fragment).getView();
        // The test expects row 0 to be the Banking header with its icon and fold arrow, and row 1
        // the bill pay item; the row after it shows no badge.
        View header = list.getChildAt(0);
        assertEquals("Banking", ((TextView) header.findViewById(R.id.more_section_header)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.more_section_header_icon).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.section_expand_collapse_image).getVisibility());
        View billPay = list.getChildAt(1);
        assertEquals(View.VISIBLE, billPay.findViewById(R.id.more_section_icon).getVisibility());
        assertEquals("3", ((TextView) billPay.findViewById(R.id.more_section_badge)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.more_section_badge).getVisibility());

        billPay.performClick();
        Intent next = Shadows.shadowOf(more).getNextStartedActivity();
        assertEquals(BillPayActivity.class.getName(), next.getComponent().getClassName());

        // Tapping the header folds its section: the test expects the adapter to lose four rows and
        // the arrow to get an animation.
        int rows = list.getAdapter().getItemCount();
        header.performClick();
        assertEquals(rows - 4, list.getAdapter().getItemCount());
        assertNotNull(header.findViewById(R.id.section_expand_collapse_image).getAnimation());
    }

    /** The legacy layout gets the legacy list. */
    @Test
    public void legacyLayoutShowsLegacyList() {
        // Turning newNavigation off before building makes the screen choose the legacy fragment.
        NavigationConfiguration.getInstance().newNavigation = false;
        MoreOptionsActivity more = Robolectric.buildActivity(MoreOptionsActivity.class).setup().get();
        assertTrue(more.getSupportFragmentManager().findFragmentById(R.id.more_options_fragment)
                instanceof LegacyMoreOptionsFragment);
    }
}
