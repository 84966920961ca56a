/*
 * Shows the bill pay disclosures: it sets up the action bar the same way BillPayActivity does,
 * inflates the disclosures layout and places a DisclosuresFragment in it. The fragment receives
 * the screen title under SCREEN_TITLE.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.checkdeposit.DisclosuresFragment;
import mobile.shared.core.navigation.FeatureType;
import mobile.shared.core.navigation.ModuleType;

/**
 * Bill Pay Disclosures Activity.
 */
public class BillPayDisclosuresActivity extends IFSActivityController {

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        openedFromBottomNavigation = this.getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        // The up arrow is hidden when this screen was opened from the bottom navigation, and
        // refresh applies the flag.
        actionBarWrapper.homeAsUpEnabled = !openedFromBottomNavigation;
        actionBarWrapper.refresh();
        actionBarWrapper.setActionButtonVisibility(View.VISIBLE);
        setUpBottomNavigation(R.layout.bill_pay_disclosures_activity, null, false);
        final DisclosuresFragment fragment = new DisclosuresFragment();
        final Bundle args = new Bundle();
        // The title comes from getTitleText at this point in onCreate, after the action bar and
        // layout are set up.
        args.putString("SCREEN_TITLE", getTitleText());
        fragment.setArguments(args);
        // A new fragment is placed on each onCreate, including a recreate after a configuration
        // change.
        replaceFragment(fragment, R.id.bill_pay_disclosures_fragment);
    }

    /**
     * Reports the same navigation items as BillPayActivity.
     */
    @Override
    public ModuleType.ModuleTypeValue getNavigationItem() {
        return ModuleType.ModuleTypeValue.BILLPAY;
    }

    @Override
    public FeatureType.FeatureTypeValue getLegacyNavigationItem() {
        return FeatureType.FeatureTypeValue.BILL_PAY;
    }

}
