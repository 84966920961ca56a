package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

/**
 * Requests the Zelle token and details for the customer.
 */
public class JHATokenInfoObj extends AccountDetailsInfoObj {

    public static final Creator<JHATokenInfoObj> CREATOR = new Creator<JHATokenInfoObj>() {
        @Override
        public JHATokenInfoObj createFromParcel(Parcel in) {
            return new JHATokenInfoObj(in);
        }

        @Override
        public JHATokenInfoObj[] newArray(int size) {
            return new JHATokenInfoObj[size];
        }
    };

    public JHATokenInfoObj() {
    }

    protected JHATokenInfoObj(Parcel in) {
        super(in);
    }
}
