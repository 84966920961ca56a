/*
 * Shows the camera overlay fragment with the action-bar home button disabled, then calls
 * ActivityResultUtils.returnCapture with this activity. It also overrides the layout code and
 * replaces theme application with an empty method.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.util.ActivityResultUtils;

public class MiSnapActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBarWrapper.setHomeEnabled(false);
        setUpBottomNavigation(R.layout.misnap_camera_activity, new int[]{R.id.misnapOverlayFragment}, false);
        ActivityResultUtils.returnCapture(this);
    }

    @Override
    public int getLayoutCode() {
        return 6;
    }

    @Override
    public void applyTheme() {

    }
}
