/*
 * Shows the SSO error fragment in a themed toolbar with a close icon, using a tablet or phone
 * layout and reporting screen type 7. On phones, a non-empty KEY_SSO_WEBVIEW_TITLE from the intent
 * goes into toolbar_title. On tablets, or when there is no title, the action bar gets the fixed
 * header string. onPause and onResume only call the base versions.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.lib.core.screens.ErrorCloseClickListener;
import app.theme.ThemeManager;
import mobile.shared.core.utils.DeviceUtils;

public class SSOErrorActivity extends IFSActivityController {
    
    @Override
    public void onPause()
    {
        super.onPause();
    }
    
	@Override
	public int getScreenType() {
		return 7;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    if(DeviceUtils.isTablet()){
		    setUpBottomNavigation(R.layout.sso_error_activity_tab, new int[] {R.id.fragment_sso_error}, true);
	    }
	    else {
		    setUpBottomNavigation(R.layout.sso_error_activity, new int[]{R.id.fragment_sso_error}, true);
	    }

        Toolbar toolbar = findViewById(R.id.sso_toolbar);
        toolbar.setBackgroundColor(ThemeManager.getBackgroundColor());
        toolbar.setTitleTextColor(ThemeManager.getTextColor());
        //noinspection ConstantConditions
        toolbar.getOverflowIcon().setTint(ThemeManager.getTextColor());

	    ImageView closeIcon = findViewById(R.id.close_icon);
	    closeIcon.setColorFilter(ThemeManager.getTextColor());
	    closeIcon.setOnClickListener(new ErrorCloseClickListener(this));

	    // getExtras is used without a null check, so this screen relies on being started with an
	    // intent that carries extras.
	    Bundle extras = getIntent().getExtras();
	    String title = extras.getString("KEY_SSO_WEBVIEW_TITLE");
	    TextView mToolbarTitle = findViewById(R.id.toolbar_title);
	    // For example, on a phone a non-empty title sets the toolbar text. The same intent on a
	    // tablet sets the header string instead.
	    if (!TextUtils.isEmpty(title) && !DeviceUtils.isTablet()){
		    mToolbarTitle.setText(title);
	    } else {
		    actionBarWrapper.setTitle(R.string.IFF_Header_Text);
	    }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
    }
}
