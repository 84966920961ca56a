package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.utils.AppUtils;

public class MFAVerifyCodeActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layout = R.layout.mfa_verify_code_activity;

        // Showing without tablet layout
        actionBarWrapper.homeAsUpEnabled = true;
        // Unlike the other MFA screens, the back icon is kept. The navigation icon is still
        // replaced after refresh().
        actionBarWrapper.refresh();
        actionBarWrapper.setNavigationIcon(R.drawable.drawer_no_back_icon);

        actionBarWrapper.setTitle(R.string.mfa_secure_login);

        setUpBottomNavigation(layout, new int[]{R.id.fragment_mfaVerifyCode}, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        //update menu item title
        MenuItem item = menu.findItem(R.id.app_header_logout);
        // The start-over title replaces logout only after super has created the menu.
        item.setTitle(getString(R.string.mfa_start_over));
        AppUtils.applyMenuTheme(menu);
        return true;
    }


}
