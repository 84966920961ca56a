package com.banking.bankinglibrary.activities.fragment;

import com.app.core.content.ContentFragment;
import com.banking.bankinglibrary.utils.CountryUtils;

/**
 * The multi-factor step where the user adds a phone number to receive codes by text or call.
 */
public class MFAAddChannelFragment extends ContentFragment {

    /** The number as the user typed it, kept across the step's screens. */
    public static String originalNumber;

    /** The country the user picked for the number; null until one is picked. */
    public CountryUtils.Country selectedCountry;

    public void bindViews() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void bindCommonViews() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /** Sends the entered number for verification by the given mode (text or call). */
    public void submitNumber(String mode) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void sendVerification(String dialCode, String number, String originalNumber, String mode) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void storeOriginalNumber() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
