/*
 * Shows the check history detail fragment in the bottom-navigation layout, switching to a tablet
 * layout on tablets. It sets the title and turns on the up arrow.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.utils.DeviceUtils;

public class RDCHistoryDetailActivity extends IFSActivityController {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int layout = R.layout.rdc_check_history_detail_activity;

		if(DeviceUtils.isTablet()){
			layout = R.layout.rdc_check_history_detail_activity_tab;
		}

		actionBarWrapper.setTitle(R.string.Title_Check_History_Detail);

		// Setup the bottom navigation
		setUpBottomNavigation(layout,
				new int[]{
					R.id.check_history_detail_fragment,
				}
				, false);
		// The up arrow is set after the layout is in place, and refresh applies the change.
		actionBarWrapper.homeAsUpEnabled = true;
		actionBarWrapper.refresh();
	}
}
