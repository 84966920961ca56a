/*
 * Shows settings with a layout that depends on login state. onCreate picks the logged-in or
 * logged-out layout and hides the up arrow when the screen is opened from the bottom menu. When
 * logged in, it wires the push notification and Quick Balance order rows to their screens.
 * onActivityResult shows a Google Play services error dialog when result 1001 carries an error
 * code. onCreateOptionsMenu sets the logout button visibility from the same login flag.
 */
package com.banking.bankinglibrary.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.google.android.gms.common.GoogleApiAvailability;

import app.lib.core.screens.common.dialogs.AlertDialogHelper;

import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.navigation.FeatureType.FeatureTypeValue;
import mobile.shared.core.navigation.ModuleType.ModuleTypeValue;

import java.util.Objects;

/**
 * Settings screen
 *
 */

public class SettingsActivity extends IFSActivityController {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
	    openedFromBottomNavigation = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM",
			    false);
	    actionBarWrapper.homeAsUpEnabled = !openedFromBottomNavigation;
	    actionBarWrapper.refresh();

        // Default Settings version
        int contentViewId = R.layout.settings_activity_login;
        // The logged-in layout is the default, and the logged-out layout replaces it. The rows
        // below are looked up only when the same flag chose the logged-in layout.
        if(!DataManager.getInstance().loggedIn){
            contentViewId =  R.layout.settings_activity;
        }

        setUpBottomNavigation(contentViewId, new int[] {R.id.fragment_settings}, false);

        // The logged-in settings list push notifications (their result 1001 is answered below)
        // and the Quick Balance account order.
        if(DataManager.getInstance().loggedIn){
            findViewById(R.id.settings_push_notifications).setOnClickListener(
                    v -> startActivityForResult(new Intent(this, PushNotificationActivity.class), 1001));
            findViewById(R.id.settings_qb_account_order).setOnClickListener(
                    v -> startActivity(new Intent(this, QuickBalanceSortingActivity.class)));
        }
    }
    
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // The branch is taken on result code 1001, whatever the request code; other results go to
        // the base handler.
        if(1001 == resultCode){
            
            if(data != null && data.hasExtra("GOOGLE_PLAY_ERROR_CODE_KEY")){
                
                int error = data.getIntExtra("GOOGLE_PLAY_ERROR_CODE_KEY",
                                             -1);
                
                // An error of -1, the default given to getIntExtra, shows no dialog.
                if(-1 != error){
                    
                    GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                    
                    // Errors the user can resolve get the Google Play services dialog, with
                    // request code 1001 and a GooglePlayCancelListener. Other errors get an alert
                    // with the notification_device_not_supported message.
                    if(availability.isUserResolvableError(error)){
                        
                        availability.getErrorDialog(this, error,
                                                    1001,
                                                    new GooglePlayCancelListener(this)).show();
                    }
                    else{
                        DialogFragment errorDialog =
                                AlertDialogHelper.createAlertDialog(AppUtils.getString(R.string.error_dialog_title),
                                                       AppUtils.getString(R.string.notification_device_not_supported),
                                                       null);
                        // Not cancelable, so back presses and outside taps do not dismiss the
                        // alert.
                        errorDialog.setCancelable(false);
                        errorDialog.show(getSupportFragmentManager(), getClass().getName());
                    }
                }
            }
        }
        else{
        
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// When logged out, the logout button is INVISIBLE, so it keeps its space in the bar.
        
        if (!DataManager.getInstance().loggedIn) {
            setLogoutButtonVisibility(View.INVISIBLE);
        }
		else{
            setLogoutButtonVisibility(View.VISIBLE);
        }

		// Returns true whatever the base call returned, so the options menu is displayed.
		return true;
	}
    
    /**
     * Static cancel listener passed to getErrorDialog, holding the settings activity in a public
     * field.
     */
    public static class GooglePlayCancelListener implements DialogInterface.OnCancelListener {
        
        public SettingsActivity activity;
        
        public GooglePlayCancelListener(SettingsActivity activity){
            
            this.activity = activity;
        }
        
        @Override
        public void onCancel(DialogInterface dialog) {
            
            if(activity != null){
                
                Objects.requireNonNull(activity);
            }
        }
    }
	
	/**
	 * Both navigation overrides report SETTINGS, for the bottom bar and the legacy navigation.
	 */
	@Override
	public ModuleTypeValue getNavigationItem() {
		return ModuleTypeValue.SETTINGS;
	}
	
	@Override
	public FeatureTypeValue getLegacyNavigationItem() {
		return FeatureTypeValue.SETTINGS;
	}
	
}
