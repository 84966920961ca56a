/*
 * Hosts the fingerprint settings fragment with an up button, takes the screen title from
 * FingerprintUtils when that yields text, ties the logout button to the fingerprint setting and
 * keeps analytics tracking active while the screen is resumed.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.analytics.Analytics2;
import mobile.shared.core.data.DataManager;
import app.core.common.fingerprint.FingerprintUtils;

public class FingerPrintSettingsActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpBottomNavigation(R.layout.fingerprint_settings_activity, new int[]{R.id.fragment_fingerprint_settings}, false);

        String fpSettingsTitle = FingerprintUtils.getSettingsTitle(getApplicationContext());
        // A null or empty title leaves the action bar title unchanged.
        if (!TextUtils.isEmpty(fpSettingsTitle)) {
            actionBarWrapper.setTitle(fpSettingsTitle);
        }
        actionBarWrapper.homeAsUpEnabled = true;
        actionBarWrapper.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // INVISIBLE hides the button but keeps its space in the layout. The check runs each time
        // the options menu is created, and returning true keeps the menu displayed.
        if (!DataManager.getInstance().fingerprintEnabled) {
            setLogoutButtonVisibility(View.INVISIBLE);
        } else {
            setLogoutButtonVisibility(View.VISIBLE);
        }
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
        Analytics2.startTracking(this);
    }


}
