/*
 * Hosts the SSO browser fragment in a themed toolbar. The toolbar shows a logout or close icon and
 * an optional title taken from the intent. onActivityResult runs the base handling, then forwards
 * the same result to the hosted fragment. In onCreate, keyboardListener is registered with a
 * KeyboardVisibilityObserver on sso_parent. It hides bottomNavigation while the keyboard is shown
 * and shows it again when the keyboard is hidden.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.SSOBrowserFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.lib.core.screens.BrowserCloseClickListener;
import app.lib.core.screens.BrowserLogoutClickListener;
import app.theme.ThemeManager;
import app.lib.core.utils.KeyboardVisibilityObserver;

public class SSOBrowserActivity extends IFSActivityController {

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		SSOBrowserFragment fragment =
				(SSOBrowserFragment) getSupportFragmentManager()
						.findFragmentById(R.id.fragment_sso_browser);

		// The fragment lookup can return null; in that case only the base controller sees the
		// result.
		if(fragment != null){

			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean handleMenuItem(int id) {
		// Handle the back button
		if (android.R.id.home == id) {
			// Hide keyboard before going back
			hideKeyboard();
		}
		// hideKeyboard runs only for the home item; the base handler still decides the result for
		// every id.
		return super.handleMenuItem(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The views found below belong to the layout passed here, so they are looked up only after
		// this call.
		setUpBottomNavigation(R.layout.sso_browser_activity, new int[] {R.id.fragment_sso_browser},
				true);

		Toolbar toolbar = findViewById(R.id.sso_toolbar);
        toolbar.setBackgroundColor(ThemeManager.getBackgroundColor());
        toolbar.setTitleTextColor(ThemeManager.getTextColor());
        //noinspection ConstantConditions
        toolbar.getOverflowIcon().setTint(ThemeManager.getTextColor());

		ImageView closeIcon = findViewById(R.id.close_icon);
		ImageView logoutIcon = findViewById(R.id.logout_icon);
        Intent recentIntent = getIntent();
        Bundle extras = null;
        // Both the intent and its extras are null-checked, so missing extras give the close icon
        // and no custom title.
        if (recentIntent != null) {
            extras = recentIntent.getExtras();
        }

		String title = null;
		// When launched from the toolbar, the screen shows a logout icon; otherwise it shows a
		// close icon. Either icon is tinted with the theme text color.
		if (extras != null && extras.getBoolean("KEY_SSO_LAUNCHED_FROM_TOOLBAR")) {
			logoutIcon.setVisibility(View.VISIBLE);
			logoutIcon.setColorFilter(ThemeManager.getTextColor());
			logoutIcon.setOnClickListener(new BrowserLogoutClickListener(this));
		} else {
			closeIcon.setVisibility(View.VISIBLE);
			closeIcon.setColorFilter(ThemeManager.getTextColor());
			closeIcon.setOnClickListener(new BrowserCloseClickListener(this));
		}

        if (extras != null) {
            title = extras.getString("KEY_SSO_WEBVIEW_TITLE");
        }
		// An empty or absent title leaves toolbar_title untouched.
		if (!TextUtils.isEmpty(title)) {
			TextView mToolbarTitle = findViewById(R.id.toolbar_title);
			mToolbarTitle.setText(title);
		}
		
		// Show or hide the bottom navigation as the keyboard visibility changes
        View sso_parent = findViewById(R.id.sso_parent);
        // If the layout has no sso_parent, no observer is created, and the bottom navigation stays
        // visible while the keyboard is open.
        if (sso_parent != null) {
	        KeyboardVisibilityObserver visibilityObserver = new KeyboardVisibilityObserver(sso_parent);
	        visibilityObserver.listeners.add(keyboardListener);
        }
    }

    /**
     * Initialized with the instance, so it already exists when onCreate adds it to the observer.
     * Both callbacks null-check bottomNavigation.
     */
    public KeyboardVisibilityObserver.KeyboardVisibilityListener keyboardListener = new
		    KeyboardVisibilityObserver.KeyboardVisibilityListener() {
			    @Override
			    public void onKeyboardShown() {
				    if (bottomNavigation != null)
				    {
					    bottomNavigation.setVisibility(View.GONE);
				    }
			    }

			    @Override
			    public void onKeyboardHidden(int keyboardSize) {
				    if (bottomNavigation != null)
				    {
					    bottomNavigation.setVisibility(View.VISIBLE);
				    }
			    }
		    };
}
