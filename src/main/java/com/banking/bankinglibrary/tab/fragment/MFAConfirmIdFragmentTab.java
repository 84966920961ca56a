/*
 * Supplies the _tab layouts for the number row, the TOTP row and the main screen, each inflated
 * without a parent. setupContent hides the header text when the host intent carries a
 * "keyTryAgain" extra and shows it otherwise, before the parent fills the content.
 */
package com.banking.bankinglibrary.tab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

public class MFAConfirmIdFragmentTab extends
		com.banking.bankinglibrary.activities.fragment.MFAConfirmIdFragment
{
	@Override
	public View inflateNumberRow()
	{
		return getLayoutInflater().inflate(R.layout.mfa_number_row_tab, null);
	}

	@Override
	public View inflateTotpRow()
	{
		return getLayoutInflater().inflate(
				R.layout.mfa_verify_totp_row_tab, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return rootView = getThemedInflater(inflater).inflate(R.layout.mfa_text_me_call_me_layout_tab, null);
	}
	
	@Override
	public void setupContent()
	{
		TextView textView = (TextView) findView(R.id.txt_header);
		if (getHostIntent().hasExtra("keyTryAgain"))
		{
			textView.setVisibility(View.GONE);
		}else{
			textView.setVisibility(View.VISIBLE);
		}
		super.setupContent();
	}
}
