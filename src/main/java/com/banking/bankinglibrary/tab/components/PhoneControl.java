package com.banking.bankinglibrary.tab.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.banking.bankinglibrary.utils.CountryUtils;

import app.core.shared.tab.listener.CountrySelectionListener;

/**
 * A phone number field together with the country the number belongs to (the default country
 * until another is picked).
 */
public class PhoneControl extends EditText {

    private CountryUtils.Country country = CountryUtils.defaultCountry;

    private CountrySelectionListener countrySelectionListener;

    public PhoneControl(Context context) {
        super(context);
    }

    public PhoneControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The number as the user typed it. */
    public String getOriginalText() {
        return getText().toString();
    }

    public CountryUtils.Country getCountry() {
        return country;
    }

    /** The user picked the country for the number. */
    public void setCountry(CountryUtils.Country country) {
        this.country = country;
        if (countrySelectionListener != null) {
            countrySelectionListener.onCountrySelected(country);
        }
    }

    /** Told when the user picks another country. */
    public void setOnCountrySelectionListener(CountrySelectionListener listener) {
        countrySelectionListener = listener;
    }
}
