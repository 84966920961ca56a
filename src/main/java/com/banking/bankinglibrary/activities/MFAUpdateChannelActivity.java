/*
 * Displays the MFA update-channel fragment under the secure-login title with no way back through
 * the action bar. It reports the MFA_EDIT_NUMBER screen to analytics each time it resumes. It does
 * not override the options menu, so the superclass menu is left unchanged.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.analytics.Analytics2;
import mobile.shared.core.analytics.TrackingEvent;
import mobile.shared.core.utils.DeviceUtils;

public class MFAUpdateChannelActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets get the _tab layout with home disabled. Phones hide the back icon and set the
        // navigation icon after refresh().
        int layout = R.layout.mfa_update_channel_activity;
        if (DeviceUtils.isTablet()) {
            layout = R.layout.mfa_update_channel_activity_tab;
            actionBarWrapper.setHomeEnabled(false);
        } else {
            actionBarWrapper.homeAsUpEnabled = false;
            actionBarWrapper.refresh();
            actionBarWrapper.setNavigationIcon(R.drawable.drawer_no_back_icon);
        }
        actionBarWrapper.setTitle(R.string.mfa_secure_login);

        setUpBottomNavigation(layout, new int[]{R.id.fragment_mfaUpdateChannel}, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking is started before the screen is reported and is stopped again in onPause.
        Analytics2.startTracking(this);
        Analytics2.trackScreen(TrackingEvent.MFA_EDIT_NUMBER);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics2.stopTracking();
    }


}
