/*
 * Hosts the forgot-login fragment, shows the logout button only when fingerprint login is enabled,
 * and hides the keyboard before the base class handles the home button.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.data.DataManager;

public class ForgotPasswordActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpBottomNavigation(R.layout.forgot_password_activity_layout, new int[]{R.id.forgot_password_fragment}, false);
        actionBarWrapper.setTitle(R.string.forgot_login_label);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // INVISIBLE hides the button but keeps its place in the layout, and this decision is made
        // again whenever the options menu is created.
        if (!DataManager.getInstance().fingerprintEnabled) {
            setLogoutButtonVisibility(View.INVISIBLE);
        } else {
            setLogoutButtonVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public boolean handleMenuItem(int id) {
        switch (id) {
            // Home only adds keyboard hiding; every id, home included, still reaches the base
            // handler.
            case android.R.id.home:
                hideKeyboard();
        }

        return super.handleMenuItem(id);
    }
}
