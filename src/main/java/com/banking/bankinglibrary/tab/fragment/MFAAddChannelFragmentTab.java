/*
 * Number entry goes through a PhoneControl. bindViews runs the parent's common binding, finds the
 * phone control and text-me button, and wires the info icon and country-selection listeners. It
 * also disables text-me when a country other than the default is selected. submitNumber strips "+"
 * from the chosen country's dial code and passes the code, the entered text and the original text
 * to sendVerification.
 */
package com.banking.bankinglibrary.tab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MFAAddChannelFragment;
import com.banking.bankinglibrary.tab.components.PhoneControl;
import com.banking.bankinglibrary.utils.CountryUtils;

import app.core.shared.tab.listener.CountrySelectionListener;
import app.core.shared.tab.listener.InfoIconClickListener;

public class MFAAddChannelFragmentTab extends MFAAddChannelFragment
{

	public PhoneControl phoneControl;

	public Button textMeButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return rootView = getThemedInflater(inflater).inflate(R.layout.mfa_no_number_layout_tab, null);
	}

	@Override
	public void bindViews()
	{
		bindCommonViews();

		phoneControl = (PhoneControl) findView(R.id.phoneControl);
		textMeButton = (Button) findView(R.id.btn_textme);

		findView(R.id.mfa_info_icon).setOnClickListener(new InfoIconClickListener( this));
		phoneControl.setOnCountrySelectionListener(new CountrySelectionListener( this));

		if (selectedCountry != null && !selectedCountry.equals(CountryUtils.defaultCountry)) {
			textMeButton.setEnabled(false);
		}
	}

	@Override
	public void submitNumber(final String mode)
	{
		final String originalText = phoneControl.getOriginalText();
		final String num = phoneControl.getText().toString();
		final CountryUtils.Country country = phoneControl.getCountry();
		String dialCode = country.dialCode;

		// Example: dial code "+44" becomes "44".
		dialCode = dialCode.replace("+", "");

		sendVerification(dialCode, num, originalText, mode);
	}

	@Override
	public void storeOriginalNumber()
	{
		PhoneControl pc = (PhoneControl) findView(R.id.phoneControl);
		// Stored in a static field of the parent class, shared by every instance.
		MFAAddChannelFragment.originalNumber = pc.getOriginalText();
	}

}
