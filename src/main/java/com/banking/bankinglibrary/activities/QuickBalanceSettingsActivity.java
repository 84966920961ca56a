/*
 * Shows the Quick Balance current-device settings fragment with an up arrow and a title from
 * qb_current_device when that string is non-empty. On pause it stops and resets the shared
 * TimerUtils instance and stops analytics tracking. The logout button appears only for a logged-in
 * user.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.analytics.Analytics2;
import mobile.shared.core.analytics.ScreenName;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.TimerUtils;

public class QuickBalanceSettingsActivity extends IFSActivityController {

    /**
     * The shared TimerUtils instance, fetched once when the activity is constructed.
     */
    public final TimerUtils timer;

    public QuickBalanceSettingsActivity() {
        this.timer = TimerUtils.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpBottomNavigation(R.layout.qb_settings_activity,
                new int[]{
                        R.id.fragment_qb_settings,
                }
                , false);

        String headerName = AppUtils.getString(R.string.qb_current_device);
        // An empty string resource leaves the default title.
        if (!TextUtils.isEmpty(headerName))
            actionBarWrapper.setTitle(headerName);

        actionBarWrapper.homeAsUpEnabled = true;
        actionBarWrapper.refresh();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // INVISIBLE hides the button but keeps its space in the bar.
        if (!DataManager.getInstance().loggedIn)
            setLogoutButtonVisibility(View.INVISIBLE);
        else setLogoutButtonVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is given this activity as its context before it is stopped and reset.
        timer.context = this;
        this.timer.stop();
        this.timer.reset();
        Analytics2.stopTracking();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics2.startTracking(this);
        // Tracking is started before the screen is recorded.
        Analytics2.trackScreen(ScreenName.TRACK_QUICKBALANCE_DEVICE_SETTINGS);

    }

}
