package com.banking.bankinglibrary.controller;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import mobile.shared.core.utils.AppUtils;

/**
 * Base of every screen. It gives the app helpers the application context before the screen is
 * created, and declares the hooks that screens override (each with a default body).
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppUtils.init(base);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        onFragmentAttached(fragment);
    }

    /** A fragment was attached to this screen. */
    public void onFragmentAttached(Fragment fragment) {
    }

    /** The kind of screen, for screens that report one; 0 by default. */
    public int getScreenType() {
        return 0;
    }

    /** The layout code of the screen; 0 by default. */
    public int getLayoutCode() {
        return 0;
    }

    /** The index of the screen in its navigation; 0 by default. */
    public int getNavigationIndex() {
        return 0;
    }

    /** The source code this screen's requests carry; 0 by default. */
    public int getRequestSource() {
        return 0;
    }

    /** Sets up the screen's toolbar; nothing by default. */
    public void setupToolbar() {
    }

    /** Asks the screen to refresh its content; nothing by default. */
    public void onRefresh() {
    }

    public void onKeyboardShown() {
    }

    public void onKeyboardHidden() {
    }
}
