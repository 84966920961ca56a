/*
 * Displays check images without the toolbar, choosing a tablet or phone layout that both host the
 * same fragment id, and keeps analytics tracking active only while the screen is resumed.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.analytics.Analytics2;
import mobile.shared.core.analytics.AnalyticsScreen;
import mobile.shared.core.utils.DeviceUtils;

public class CheckImageDisplayActivity extends IFSActivityController {

    @Override
    public int getNavigationIndex() {
        return 13;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setToolbarVisible(false);
        if (DeviceUtils.isTablet()) {
            setUpBottomNavigation(R.layout.check_display_activity_tab, new int[]{R.id.fragment_checkimagedisplay}, false);
        } else {
            setUpBottomNavigation(R.layout.check_display_activity, new int[]{R.id.fragment_checkimagedisplay}, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics2.stopTracking();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking starts in onResume and stops in onPause, so every resume starts tracking again
        // and then logs the check image screen.
        Analytics2.startTracking(this);
        Analytics2.trackScreen(AnalyticsScreen.CHECK_IMAGE);
    }

}
