/*
 * Shows the MFA security-info fragment with the same tablet/phone action-bar setup and start-over
 * menu as the other MFA screens, and adds screen analytics. Tracking is started and the
 * MFA_SECURITY screen reported in onResume, then stopped in onPause, so each visible period has
 * one start and one stop.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.analytics.Analytics2;
import mobile.shared.core.analytics.TrackingEvent;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.DeviceUtils;

public class MFASecurityInfoActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layout = R.layout.mfa_security_info_activity;
        // Phones keep the default layout with no back arrow and a navigation icon set after
        // refresh(). Tablets switch to the _tab variant.
        if (DeviceUtils.isTablet()) {
            layout = R.layout.mfa_security_info_activity_tab;
            actionBarWrapper.setHomeEnabled(false);
        } else {
            actionBarWrapper.homeAsUpEnabled = false;
            actionBarWrapper.refresh();
            actionBarWrapper.setNavigationIcon(R.drawable.drawer_no_back_icon);
        }
        actionBarWrapper.setTitle(R.string.mfa_secure_login);

        setUpBottomNavigation(layout, new int[]{R.id.fragment_mfaSecurityInfo}, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        //update menu item title
        MenuItem item = menu.findItem(R.id.app_header_logout);
        // Relabels the superclass's logout item. super.onCreateOptionsMenu must run first for
        // findItem to return it.
        item.setTitle(getString(R.string.mfa_start_over));
        AppUtils.applyMenuTheme(menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics2.startTracking(this);
        Analytics2.trackScreen(TrackingEvent.MFA_SECURITY);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics2.stopTracking();
    }
}
