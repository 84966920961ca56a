/*
 * Shows the quick access screen in one fragment slot inside the bottom-navigation layout, with an
 * up arrow and a title taken from qb_text when that string is non-empty. The logout button is
 * shown only to a logged-in user, and analytics tracking runs between onResume and onPause.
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

public class QuickAccessActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpBottomNavigation(R.layout.quick_access_activity,
                new int[]{
                        R.id.fragment_quick_access,
                }
                , false);

        String headerName = AppUtils.getString(R.string.qb_text);
        // An empty string resource leaves the action bar's existing title in place.
        if (!TextUtils.isEmpty(headerName))
            actionBarWrapper.setTitle(headerName);

        actionBarWrapper.homeAsUpEnabled = true;
        actionBarWrapper.refresh();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // INVISIBLE hides the button but keeps its space in the bar.
        if (!DataManager.getInstance().loggedIn)
            setLogoutButtonVisibility(View.INVISIBLE);
        else setLogoutButtonVisibility(View.VISIBLE);
        // Returning true lets the platform display the menu.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics2.stopTracking();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking is started before the screen is recorded.
        Analytics2.startTracking(this);
        Analytics2.trackScreen(ScreenName.TRACK_QUICKBALANCE_SETTINGS);
    }
}
