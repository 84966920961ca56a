/*
 * Shows the settings fragment with bottom navigation and reports the settings launch to analytics
 * on creation. A title passed in the intent can replace the default title. A keyboard watcher on
 * the root view hides the bottom navigation while the soft keyboard is up and restores it
 * afterwards. The back key finishes the activity directly.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.analytics.Analytics2;
import mobile.shared.core.analytics.TrackingEvent;
import lib.mobile.core.util.KeyboardStateWatcher;

/**
 * My Settings Screen
 */
public class MySettingsActivity extends IFSActivityController {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpBottomNavigation(R.layout.activity_my_settings, new int[]{R.id.fragment_my_settings_id}, false);
        Analytics2.trackScreen(TrackingEvent.TRACK_MY_SETTINGS_LAUNCH);

        String title = getIntent().getStringExtra("KEY_SSO_WEBVIEW_TITLE");
        // A missing or empty extra keeps the default title.
        if (!TextUtils.isEmpty(title)) {
            actionBarWrapper.setTitle(title);
        }

        View rootView = findViewById(R.id.my_settings_activity_layout_parent);
        // Without the root view no watcher is created, so the bottom navigation stays visible
        // while the keyboard is open.
        if (rootView != null) {
            KeyboardStateWatcher keyboardWatcher = new KeyboardStateWatcher(rootView);
            // keyboardListener is a field initializer, so it is already set when onCreate runs.
            keyboardWatcher.listeners.add(keyboardListener);
        }
    }

    // Hides the bottom navigation while the soft keyboard is shown
    public KeyboardStateWatcher.Listener keyboardListener = new KeyboardStateWatcher.Listener() {

        @Override
        public void onKeyboardShown(int keyboardHeight) {
            if (bottomNavigation != null) {
                bottomNavigation.setVisibility(View.GONE);
            }
        }

        @Override
        public void onKeyboardHidden() {
            if (bottomNavigation != null) {
                bottomNavigation.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity without passing the key to super. Other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
