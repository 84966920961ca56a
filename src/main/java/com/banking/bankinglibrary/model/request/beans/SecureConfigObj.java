/*
 * Builds the secure configuration request with fixed request type 1084 and no fields of its own.
 * Parcelling is left to BaseInfoObj, and getContainerClass names BillPayConfiguration rather than
 * a data container class.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;

/**
 * Requests the secure configuration, once bill pay registration has succeeded.
 */
public class SecureConfigObj extends BaseInfoObj {

    public static final Creator<SecureConfigObj> CREATOR = new Creator<SecureConfigObj>() {
        @Override
        public SecureConfigObj createFromParcel(Parcel in) {
            return new SecureConfigObj(in);
        }

        @Override
        public SecureConfigObj[] newArray(int size) {
            return new SecureConfigObj[size];
        }
    };

    public SecureConfigObj() {
        super(1084);
    }

    protected SecureConfigObj(Parcel in) {
        super(in);
    }

    @Override
    public Class<?> getContainerClass() {
        return BillPayConfiguration.class;
    }
}
