/*
 * Shows the remote deposit get-started fragment, using a tablet layout on tablets. The up arrow is
 * shown unless the screen was opened from the bottom navigation. Both the legacy and the module
 * navigation report RDC as this screen's item, and analytics tracking runs between onResume and
 * onPause.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.analytics.Analytics2;
import mobile.shared.core.analytics.ScreenName;
import mobile.shared.core.utils.DeviceUtils;
import mobile.shared.core.navigation.FeatureType;
import mobile.shared.core.navigation.ModuleType;

public class RDCGetStartedActivity extends IFSActivityController {

    /**
     * The legacy navigation item for this screen.
     */
    @Override
    public FeatureType.FeatureTypeValue getLegacyNavigationItem() {
        return FeatureType.FeatureTypeValue.RDC;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layout = R.layout.rdc_getstarted_activity;

        // Tablets swap in a separate layout holding the same fragment id.
        if (DeviceUtils.isTablet())
            layout = R.layout.rdc_getstarted_activity_tab;

        // When opened from the bottom navigation menu, no up arrow is shown.
        openedFromBottomNavigation = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        // The up arrow appears only when the IS_BOTTOM_NAVIGATION_MENU_ITEM extra is false or
        // absent.
        actionBarWrapper.homeAsUpEnabled = !openedFromBottomNavigation;
        actionBarWrapper.refresh();

        // Setup the bottom navigation
        setUpBottomNavigation(layout,
                new int[]{
                        R.id.fragment_rdcgetstarted
                }
                , false);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics2.stopTracking();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking is started before the screen is recorded.
        Analytics2.startTracking(this);
        Analytics2.trackScreen(ScreenName.RDC_MAIN);
    }

    /**
     * The module navigation item for this screen.
     */
    @Override
    public ModuleType.ModuleTypeValue getNavigationItem() {
        return ModuleType.ModuleTypeValue.RDC;
    }

    @Override
    public boolean handleMenuItem(int item) {
        // Home hides the keyboard first and still falls through to the superclass, which handles
        // the up navigation.
        if (android.R.id.home == item) {
            hideKeyboard();
        }

        return super.handleMenuItem(item);
    }
}
