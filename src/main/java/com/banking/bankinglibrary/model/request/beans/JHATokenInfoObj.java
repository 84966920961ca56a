/*
 * Builds the token request with fixed request type 1074 on top of AccountDetailsInfoObj and adds
 * no fields. It inherits the parent's fields and parcel writing, and changes only the type and the
 * container, JHATokenDataContainer.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

import com.banking.bankinglibrary.model.datacontainer.JHATokenDataContainer;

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
        super(1074);
    }

    protected JHATokenInfoObj(Parcel in) {
        super(in);
    }

    @Override
    public Class<?> getContainerClass() {
        return JHATokenDataContainer.class;
    }
}
