/*
 * Hosts the subscription view fragment with its up arrow enabled and its logout button shown. The
 * title is chosen from the intent's EDIT_SUBSCRIPTION_MODE_KEY.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import com.banking.bankinglibrary.utils.AppConstants;

import mobile.shared.core.utils.AppUtils;

public class SRTViewActivity extends IFSActivityController {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		actionBarWrapper.homeAsUpEnabled = true;
		actionBarWrapper.refresh();
		
		int title = R.string.terminal_success_screen_title;
		
		Intent recentIntent = getIntent();
		
		if(recentIntent.hasExtra("EDIT_SUBSCRIPTION_MODE_KEY")){
			
			try {
				
				// The mode string is mapped to an SRTScreenMode constant, and mode is that
				// constant's ordinal plus one. Modes 3 to 6 switch to the transfer details title;
				// any other mode keeps the success title. For example, the third constant has
				// ordinal 2, which gives mode 3 and the transfer details title.
				int mode =
						AppConstants.SRTScreenMode.valueOf(recentIntent.getStringExtra("EDIT_SUBSCRIPTION_MODE_KEY")).ordinal() + 1;
				
				if(3 == mode
					|| 6 == mode
					|| 4 == mode
					|| 5 == mode){
					
					// Change title to Transfer Details
					
					title = R.string.terminal_transfer_details_screen_title;
				}
			}
			catch(Throwable e){
				
				// valueOf throws for a null or unknown name. The catch logs it and the success
				// title stays.
				AppUtils.log("SRTViewActivity", "Failed parsing edit subscription mode: " + e.getMessage());
			}
		}
		
		actionBarWrapper.setTitle(title);
		// Also update Activity title
		setTitle(title);
		
		int layoutId = R.layout.srt_view_activity_layout;
		int resourceId = R.id.srt_view_fragment;
		
		setUpBottomNavigation(layoutId,new int[] {resourceId},false);
		setLogoutButtonVisibility(View.VISIBLE);
	}
}
