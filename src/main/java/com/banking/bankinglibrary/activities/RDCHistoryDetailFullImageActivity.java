/*
 * Shows the check history detail image full size. onCreate picks a phone or tablet layout, hosts
 * the single detail fragment through setUpBottomNavigation, sets the bar title and turns on the up
 * arrow.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.utils.DeviceUtils;

public class RDCHistoryDetailFullImageActivity extends IFSActivityController {
    
    /**
     * Reports screen type 6 to the base controller, the same value ReviewSnapActivity returns.
     */
    @Override
    public int getScreenType(){
        return 6;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int contentViewId = R.layout.rdc_check_history_detail_full_image_activity;
        if(DeviceUtils.isTablet()){
            contentViewId = R.layout.rdc_check_history_detail_full_image_activity_tab;
        }

	    actionBarWrapper.setTitle(R.string.Title_Check_History_Detail);
        setUpBottomNavigation(contentViewId, new int[] {R.id.check_history_detail_full_image_fragment}, false);
        actionBarWrapper.homeAsUpEnabled = true;
        actionBarWrapper.refresh();
    }
}
