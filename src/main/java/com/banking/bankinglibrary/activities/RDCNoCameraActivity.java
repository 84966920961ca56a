/*
 * Shows the remote deposit screen for devices with no camera, picking a phone or tablet layout and
 * hosting one fragment. Both navigation overrides report RDC, so the bottom bar and the legacy
 * navigation mark the same entry.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.utils.DeviceUtils;
import mobile.shared.core.navigation.FeatureType.FeatureTypeValue;
import mobile.shared.core.navigation.ModuleType.ModuleTypeValue;

public class RDCNoCameraActivity extends IFSActivityController {

    @Override
    public FeatureTypeValue getLegacyNavigationItem(){
        return FeatureTypeValue.RDC;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Default RDC version
        int contentViewId = R.layout.rdc_no_camera_activity;
        if(DeviceUtils.isTablet()){
            contentViewId = R.layout.rdc_no_camera_activity_tab;
        }
	    // Launching from the bottom navigation menu hides the up arrow. A missing extra defaults
	    // to false, so the arrow shows.
	    openedFromBottomNavigation = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM",
			    false);
	    actionBarWrapper.homeAsUpEnabled = !openedFromBottomNavigation;
	    actionBarWrapper.refresh();
        setUpBottomNavigation(contentViewId, new int[] {R.id.fragment_noCamera}, false);
    }
    
    @Override
	public ModuleTypeValue getNavigationItem() {
		return ModuleTypeValue.RDC;
	}
}
