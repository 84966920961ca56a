/*
 * Sets up the camera screen only after camera permission is confirmed. onCreate checks the
 * permission with request code 4 and, if it is already held, hides the toolbar, inflates the
 * camera layout and calls ActivityResultUtils.returnCapture. Otherwise the same three steps run
 * from onRequestPermissionsResult after a grant, and a denial shows an explanation.
 */
package com.banking.bankinglibrary.activities;

import android.Manifest;
import android.os.Bundle;
import android.view.Window;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.util.ActivityResultUtils;
import mobile.shared.core.utils.PermissionUtils;

public class CameraActivity extends IFSActivityController {

    @Override
    public void applyTheme() {
        // Theme is not applied on this screen.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so it comes ahead of
        // super.onCreate and the layout setup.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        if (PermissionUtils.checkPermission(this, Manifest.permission.CAMERA, 4)) {
            actionBarWrapper.setToolbarVisible(false);
            setUpBottomNavigation(R.layout.rdc_camera_activity, new
                    int[]{R.id.fragment_rdccamera}, false);
            ActivityResultUtils.returnCapture(this);
        }
    }

    @Override
    public int getNavigationIndex() {
        return 6;
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[]
            grantResults) {
        if (requestCode == 4) {
            if (PermissionUtils.isGranted(grantResults)) {
                actionBarWrapper.setToolbarVisible(false);
                setUpBottomNavigation(R.layout.rdc_camera_activity, new
                        int[]{R.id.fragment_rdccamera}, false);
                ActivityResultUtils.returnCapture(this);
            } else {
                // Permission denied: explain why the camera is needed
                PermissionUtils.showPermissionDenied(this,
                        R.string.camera_permission_explanation_title,
                        R.string.error_camera_permission_denied, true);
            }
        } else {
            // Results for any other request code are passed on to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
