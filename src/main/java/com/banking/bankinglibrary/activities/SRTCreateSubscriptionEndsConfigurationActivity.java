/*
 * Hosts the subscription end configuration fragment, titles the bar with the ends label, enables
 * the up arrow and shows the logout button. Only the layout, fragment id and label differ from the
 * frequency configuration screen.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.utils.AppUtils;

public class SRTCreateSubscriptionEndsConfigurationActivity extends IFSActivityController {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		int layoutId = R.layout.srt_create_subscription_ends_configuration_activity_layout;
		int resourceId = R.id.srt_create_subscription_ends_configuration_fragment;
		
		setUpBottomNavigation(layoutId,new int[] {resourceId},false);
		
		String activityTitle = AppUtils.getString(R.string.srt_ends_label);
		
		// An empty ends label skips setTitle, leaving the action bar title as it was.
		if(!TextUtils.isEmpty(activityTitle)){
			actionBarWrapper.setTitle(activityTitle);
		}
		
		actionBarWrapper.homeAsUpEnabled = true;
		actionBarWrapper.refresh();
		setLogoutButtonVisibility(View.VISIBLE);
	}
}
