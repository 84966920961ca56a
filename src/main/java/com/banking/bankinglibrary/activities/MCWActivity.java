/*
 * Hosts the MCW fragment and passes activity events to it. onFragmentAttached stores the fragment,
 * and dispatchTouchEvent, dispatchToFragments and onKeyDown later read its focused view, mode and
 * amount. Between onResume and onPause the activity is registered on the event bus. There,
 * ExitEvent finishes the activity unless it was opened from the bottom navigation, and
 * ProceedEvent opens MCWQRSetupActivity and finishes. onStart sends a timeout event to any scan
 * session held in scanSession. Analytics tracking starts in onCreate and stops in onPause.
 */
package com.banking.bankinglibrary.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MCWFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;

import mobile.shared.core.analytics.Analytics2;
import mobile.shared.core.analytics.AnalyticsScreen;
import mobile.shared.core.utils.AppUtils;
import com.app.core.util.ScanSession;
import com.app.core.util.ScanSessionHolder;
import mobile.shared.core.fragments.Refreshable;
import com.app.core.events.ExitEvent;
import com.app.core.events.ProceedEvent;
import mobile.shared.core.navigation.FeatureType;
import mobile.shared.core.navigation.ModuleType;
import com.squareup.otto.Subscribe;

/**
 * Deprecated MCW activity.
 * initializes and handles interaction with MCW features.
 *
 */
@Deprecated
public class MCWActivity extends IFSActivityController {
	
	/**
	 * Set only by onFragmentAttached for the R.id.fragment_mobile_cash_account container.
	 */
	public MCWFragment fragment;
    public boolean registered;
    /**
     * onStart sends KEY_MCW_SCAN_TIMED_OUT to the session it holds, if there is one, each time the
     * activity becomes visible.
     */
    public final ScanSessionHolder scanSession = new ScanSessionHolder();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // A bottom-navigation launch hides the top menu and stops onExit from finishing.
        openedFromBottomNavigation = getIntent().getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        actionBarWrapper.hasTopMenu = !openedFromBottomNavigation;
        actionBarWrapper.updateMenu();
        actionBarWrapper.setHeaderMode(0);

		setLogoutButtonVisibility(View.VISIBLE);
        setUpBottomNavigation(R.layout.mcw_activity,
                new int[] { R.id.fragment_mobile_cash_account }, false);
		// Records use of the feature once per creation, separate from the screen tracking started
		// on the next line.
		AppUtils.trackFeature("mcw_feature");
        Analytics2.startTracking(this);
	}

    @Override
	public void onPause() {
        Analytics2.stopTracking();
		// The registered flag keeps the bus register and unregister calls paired, so a pause without a
		// matching resume calls neither twice.
		if(registered)
		{
			registered=false;
			AppUtils.getEventBus().unregister(this);
		}
		
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(!registered)
		{
			AppUtils.getEventBus().register(this);
			registered=true;
		}
        Analytics2.setScreenIndex(6);
	}

	@Override
	public void onStart() {
		super.onStart();
        ScanSession s = scanSession.getSession();
        if (s!=null)
            s.sendEvent("KEY_MCW_SCAN_TIMED_OUT");
	}

    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Hide the keyboard when touching outside the focused text field
		if (ev.getAction() == MotionEvent.ACTION_DOWN
				&& fragment.getFocusedView() != null && fragment.getFocusedView() instanceof EditText) {
			View focused = fragment.getFocusedView();
			Rect outRect = new Rect();
			focused.getGlobalVisibleRect(outRect);
			if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				focused.clearFocus();
				Refreshable.HostActivity host = fragment.hostActivity;
				InputMethodManager imm = (InputMethodManager) (host != null ? host.getSystemService(Context.INPUT_METHOD_SERVICE) : getSystemService(Context.INPUT_METHOD_SERVICE));
				imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
			}
		}
		return super.dispatchTouchEvent(ev);

	}

	/**
	 * Called only while registered on the bus. A screen opened from the bottom navigation ignores
	 * the exit request and stays open.
	 */
	@Subscribe
	public void onExit(ExitEvent event) {
        if (!openedFromBottomNavigation)
             finish();
    }

	@Subscribe
	public void onProceed(ProceedEvent event)
	{
		startActivity(new Intent(this,MCWQRSetupActivity.class));
		finish();
	}


	@Override
	public void onFragmentAttached(Fragment fragment) {
		// Attachments to other containers are ignored, so fragment keeps the MCW fragment.
		if (R.id.fragment_mobile_cash_account == fragment.getId()) {
			this.fragment=(MCWFragment)fragment;
		}		
	}

	@Override
	public void dispatchToFragments(int id)
	{
        // In mode 1, a transaction that the controller accepts within VALID_HOURS is tracked as
        // saved before the normal dispatch continues.
        if(1 ==  fragment.mode && fragment.controller.isTransactionValid(fragment.account,fragment.amount, MCWFragment.VALID_HOURS))
				Analytics2.trackScreen(AnalyticsScreen.MCW_TRANSACTION_SAVED);
		
		super.dispatchToFragments(id);
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches super.onKeyDown; the fragment's mode and amount decide the action.
		// For example, mode 0 with amount 12.5 sets mode to 99 and then cancels. Mode 0 with
		// amount 0 goes to handleBackPressed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            final int mode = fragment.mode;
            // An entry with an amount is cancelled, a pending save is saved
			if(mode == 0 && 0.0F < fragment.amount) {
				fragment.mode = 99;
				fragment.onMCWCancel(null);
			}
			else if(mode == 1)
				fragment.onMCWSave(null);
			else
				fragment.handleBackPressed();
		
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}


    @Override
    public FeatureType.FeatureTypeValue getLegacyNavigationItem() {
        return FeatureType.FeatureTypeValue.MOBILE_CASH;
    }

    @Override
    public ModuleType.ModuleTypeValue getNavigationItem() {
        return ModuleType.ModuleTypeValue.MOBILE_CASH;
    }
}
