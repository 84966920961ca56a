package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.core.content.ContentFragment;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.MFAVerifyCodeActivity;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.beans.MFAAddChannelInfoObj;
import com.banking.bankinglibrary.utils.CountryUtils;

import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;

/**
 * The multi-factor step where the user adds a phone number to receive codes by text or call.
 */
public abstract class MFAAddChannelFragment extends ContentFragment {

    /** The number as the user typed it, kept across the step's screens. */
    public static String originalNumber;

    /** The country the user picked for the number; null until one is picked. */
    public CountryUtils.Country selectedCountry;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    /** Looks up the step's views and sets their listeners. */
    public abstract void bindViews();

    /** Text me and call me submit the number by text ("SMS") or by call ("VOICE"). */
    public void bindCommonViews() {
        findView(R.id.btn_textme).setOnClickListener(v -> submit("SMS"));
        findView(R.id.btn_callme).setOnClickListener(v -> submit("VOICE"));
    }

    private void submit(String mode) {
        storeOriginalNumber();
        submitNumber(mode);
    }

    /** Sends the entered number for verification by the given mode (text or call). */
    public abstract void submitNumber(String mode);

    /** The bank adds the number as a destination and sends its code, which the verify-code step takes. */
    public void sendVerification(String dialCode, String number, String originalNumber, String mode) {
        ThemeManager.getComponent(ServiceManager.class).send(new MFAAddChannelInfoObj(dialCode, number, originalNumber, mode), this, null);
    }

    public abstract void storeOriginalNumber();

    /** A number the bank added moves the user on to the verify-code step. */
    @Override
    public void refresh() {
        if (DataManager.getInstance().containers.remove(ContactInfo.class.getName()) != null) {
            startActivity(new Intent(getActivity(), MFAVerifyCodeActivity.class));
        }
    }
}
