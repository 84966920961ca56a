/*
 * Hosts the subscription create or edit fragment and handles the result of an add-recipient flow.
 * onCreate uses the create title unless the intent carries EDIT_SUBSCRIPTION_KEY; in that case it
 * uses the edit title and hides the bottom navigation. onActivityResult handles request code 99.
 * On result 3 it reads the new recipient id and passes it to the hosted fragment. With the network
 * up, it does this through a RecipientLookupTask run with a loading message. Offline, it sends a
 * recipient info request directly. Every other request goes to the base controller.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.SRTEditSubscriptionFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsDataContainer;
import com.banking.bankinglibrary.model.request.beans.IntraFIRecipientInfoObj;

import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.AppUtils;
import app.lib.tasks.loading.RecipientLookupTask;

public class SRTEditSubscriptionActivity extends IFSActivityController {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		int layoutId = R.layout.srt_edit_subscription_activity_layout;
		int resourceId = R.id.srt_edit_subscription_fragment;
		
		setUpBottomNavigation(layoutId,new int[] {resourceId},false);

		Intent intent = getIntent();

		int titleId = R.string.srt_create_subscription_activity_title;
		// Only the presence of the key matters, not its value.
		if(intent.hasExtra("EDIT_SUBSCRIPTION_KEY")){
			titleId = R.string.srt_edit_subscription_activity_title;
			bottomNavigation.setVisibility(View.GONE);
		}
		
		actionBarWrapper.setTitle(titleId);
		actionBarWrapper.homeAsUpEnabled = true;
		actionBarWrapper.refresh();
		setLogoutButtonVisibility(View.VISIBLE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		AppUtils.log("onActivityResult", "requestCode = " + requestCode + ", resultCode = " + resultCode);
		
		// A request 99 with no data intent fails this test and goes to the base handler like any
		// other request.
		if(99 == requestCode && data != null){
			
			AppUtils.log("onActivityResult", "Add recipient completed with result= " + resultCode);
			
			if(3 == resultCode){
				
				AppUtils.log("onActivityResult", "Add recipient completed.");
				
				String newRecipientId = data.getStringExtra("ADD_INTRA_FI_RECIPIENT_ID_KEY");
				
				SRTEditSubscriptionFragment fragment = (SRTEditSubscriptionFragment)
						getSupportFragmentManager().findFragmentById(R.id.srt_edit_subscription_fragment);
				
				// If the fragment is not found, the cached IntraFIRecipientsDataContainer is
				// instead removed from DataManager.containers under its class name.
				if(fragment != null){
					
					if(AppUtils.isNetworkAvailable()) {
						RecipientLookupTask recipientLookupTask = new RecipientLookupTask(fragment.requireContext(), newRecipientId, fragment);

						// Both paths tag the work with 1062, the same value the offline request
						// object is built with.
						fragment.executeWithLoading(recipientLookupTask, R.string.loading_recipient_message, 1062);
					} else {
						IntraFIRecipientInfoObj recipientInfoObj = new IntraFIRecipientInfoObj(1062);
						recipientInfoObj.setFIID(AppUtils.getString(R.string.fiid));
						recipientInfoObj.setFICustomerId(DataManager.getInstance().customerId);
						recipientInfoObj.setRecipientId(newRecipientId);

						fragment.sendRequest(recipientInfoObj);
					}
				}
				else{
					
					DataManager.getInstance().containers.remove(IntraFIRecipientsDataContainer.class.getName());
				}
			}
			else{
				
				AppUtils.log("onActivityResult", "Add recipient aborted!");
			}
		}
		else{
			
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
