/*
 * Opens the Quick Balance screen by picking a light or dark theme, inflating a container layout
 * and placing a new QuickBalanceFragment in it. It also applies a slide-down transition each time
 * the activity resumes.
 */
package com.banking.bankinglibrary.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.ActionBarWrapper;
import com.banking.bankinglibrary.controller.BaseActivity;

import app.core.bank.screens.quickbalance.QuickBalanceFragment;

public class QuickBalanceActivity extends BaseActivity {

	public FrameLayout container;
	public ActionBarWrapper actionBarWrapper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// White primary text selects the dark theme. The theme is set before setContentView
		// because views take their theme when they are inflated.
		if (getResources().getColor(R.color.FI_Primary_Text) == Color.WHITE) {
			setTheme(R.style.qbDarkTheme);
		} else {
			setTheme(R.style.qbLightTheme);
		}
		setContentView(R.layout.activity_quick_balance);

		actionBarWrapper = new ActionBarWrapper(this);
		actionBarWrapper.setTitleVisible(false);

		int fragmentId = R.id.quick_balance_container;
		container = findViewById(fragmentId);
		container.setVisibility(View.VISIBLE);
		FragmentManager fragmentManager = this.getSupportFragmentManager();

		QuickBalanceFragment fragment = new QuickBalanceFragment();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace swaps out any fragment already in the container. Because onCreate runs again on
		// recreation, a fresh QuickBalanceFragment is placed each time.
		transaction.replace(fragmentId, fragment, "QuickBalanceFragment");
		transaction.commit();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only on first launch.
		overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);

	}

}
