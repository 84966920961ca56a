/*
 * Inflates the disp_attribution_common_tab layout with a null parent, so the root's XML layout
 * params are not resolved against the container. Activity creation is passed straight to the
 * parent.
 */
package com.banking.bankinglibrary.tab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.DispAttributionFragment;

public class DispAttributionFragmentTab extends DispAttributionFragment
{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return rootView = getThemedInflater(inflater).inflate(R.layout.disp_attribution_common_tab, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}
	
	
}
