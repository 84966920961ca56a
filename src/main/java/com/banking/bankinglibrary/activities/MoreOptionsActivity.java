/*
 * Builds the More options screen by adding its fragment by hand rather than through
 * setUpBottomNavigation's fragment id list. The bottom-navigation flag from the launching intent
 * is copied into the fragment's arguments. The legacy or current fragment class is chosen from the
 * layout mode. The bottom navigation and logout button are made visible only for a logged-in user,
 * and analytics tracking runs from onResume to onPause.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.analytics.Analytics2;
import mobile.shared.core.analytics.TrackingEvent;
import app.core.shared.ui.DialogManager;
import mobile.shared.core.data.DataManager;
import lib.mobile.core.ui.fragment.LegacyMoreOptionsFragment;
import lib.mobile.core.ui.fragment.MoreOptionsFragment;
import mobile.shared.core.utils.AppUtils;

public class MoreOptionsActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        openedFromBottomNavigation = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_BOTTOM_NAVIGATION_MENU_ITEM", openedFromBottomNavigation);

        // Passing null means setUpBottomNavigation is given no fragment ids; the container is
        // filled by the transaction below.
        setUpBottomNavigation(R.layout.more_options_activity_layout, null, false);
        // Donot pass any feature types with this layout, 'more_options_fragment' is added to supportFragmentManager
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        DialogManager fragment;
        // Both fragment classes are handled through the DialogManager type, so the rest of the
        // setup is shared.
        if (AppUtils.isLegacyLayout()) {
            fragment = new LegacyMoreOptionsFragment();
        } else {
            fragment = new MoreOptionsFragment();
        }

        // Pass bottom navigation menu click flag if intent has it
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.more_options_fragment, fragment, null);
        // The fragment is registered with the controller under the same container id before the
        // transaction is committed.
        registerFragment(fragment, R.id.more_options_fragment);
        fragmentTransaction.commit();
        // When no user is logged in, the visibility set up earlier is left as is.
        if (DataManager.getInstance().loggedIn) {
            bottomNavigation.setVisibility(View.VISIBLE);
            setLogoutButtonVisibility(View.VISIBLE);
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

        Analytics2.startTracking(this);
        Analytics2.trackScreen(TrackingEvent.MORE);
    }
}
