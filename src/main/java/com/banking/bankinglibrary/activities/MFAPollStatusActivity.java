/*
 * Hosts the MFA poll-status fragment. onCreate picks a tablet or phone layout, sets up the action
 * bar without a back arrow, applies the secure-login title, and then passes the layout and its
 * single fragment id to setUpBottomNavigation. The options menu is built by the superclass first
 * and then adjusted.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.DeviceUtils;

public class MFAPollStatusActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layout = R.layout.mfa_poll_status_activity;
        // Tablets use the _tab layout and disable home. Phones clear homeAsUpEnabled, refresh, and
        // only then set the navigation icon.
        if (DeviceUtils.isTablet()) {
            layout = R.layout.mfa_poll_status_activity_tab;
            actionBarWrapper.setHomeEnabled(false);
        } else {
            actionBarWrapper.homeAsUpEnabled = false;
            actionBarWrapper.refresh();
            actionBarWrapper.setNavigationIcon(R.drawable.drawer_no_back_icon);
        }
        actionBarWrapper.setTitle(R.string.mfa_secure_login);

        setUpBottomNavigation(layout, new int[]{R.id.fragment_mfaPollStatus}, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        //update menu item title
        MenuItem item = menu.findItem(R.id.app_header_logout);
        // The logout item added by super.onCreateOptionsMenu is relabelled to start over. findItem
        // can only find it because the superclass call runs first; without that call, item would
        // be null.
        item.setTitle(getString(R.string.mfa_start_over));
        AppUtils.applyMenuTheme(menu);
        return true;
    }
}
