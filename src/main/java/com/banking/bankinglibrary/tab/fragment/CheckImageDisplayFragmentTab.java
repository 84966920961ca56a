/*
 * Swaps in the check_display_layout_tab layout, stored as rootView. After the parent's button
 * setup it binds Btn_Back to a BackClickListener for this fragment.
 */
package com.banking.bankinglibrary.tab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;

import app.core.shared.tab.listener.BackClickListener;

public class CheckImageDisplayFragmentTab extends
		com.banking.bankinglibrary.activities.fragment.CheckImageDisplayFragment
{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return rootView = getThemedInflater(inflater).inflate(R.layout.check_display_layout_tab, container, false);
	}

	@Override
	public void setupButtons()
	{
		// super runs first, so this listener is the last one set on Btn_Back.
		super.setupButtons();
		findView(R.id.Btn_Back).setOnClickListener(new BackClickListener( this));
	}

}
