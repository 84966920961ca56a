package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

/**
 * Requests the details of the customer's accounts.
 */
public class AccountDetailsInfoObj extends BaseInfoObj {

    public static final Creator<AccountDetailsInfoObj> CREATOR = new Creator<AccountDetailsInfoObj>() {
        @Override
        public AccountDetailsInfoObj createFromParcel(Parcel in) {
            return new AccountDetailsInfoObj(in);
        }

        @Override
        public AccountDetailsInfoObj[] newArray(int size) {
            return new AccountDetailsInfoObj[size];
        }
    };

    public AccountDetailsInfoObj() {
    }

    protected AccountDetailsInfoObj(Parcel in) {
        super(in);
    }
}
