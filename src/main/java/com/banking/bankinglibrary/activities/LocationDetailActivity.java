/*
 * Shows a location's detail screen: it sets the title, inflates the detail layout and its fragment
 * through setUpBottomNavigation, and makes the bottom navigation visible when a user is logged in
 * and the view exists.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.data.DataManager;

public class LocationDetailActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitle(R.string.locations_detail_screen_title);


        setUpBottomNavigation(R.layout.location_detail_activity,new int[] { R.id.fragment_location_detail }, false);

        if (DataManager.getInstance().loggedIn)
            if (null != bottomNavigation)
                bottomNavigation.setVisibility(View.VISIBLE);
    }

}
