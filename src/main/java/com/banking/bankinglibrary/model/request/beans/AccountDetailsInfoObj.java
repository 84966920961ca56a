/*
 * Binds the action code 1073 to AccountDetailsDataContainer, the class the server's answer is
 * parsed into.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;

/**
 * Requests the details of the customer's accounts.
 */
public class AccountDetailsInfoObj extends BaseInfoObj {

    /**
     * Rebuilds a request from a Parcel through the Parcel constructor, so BaseInfoObj reads the
     * fields in the order writeToParcel wrote them.
     */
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
        super(1073);
    }

    /**
     * Lets a subclass send another action code while keeping the same container class.
     */
    protected AccountDetailsInfoObj(int requestType) {
        super(requestType);
    }

    protected AccountDetailsInfoObj(Parcel in) {
        super(in);
    }

    @Override
    public Class<?> getContainerClass() {
        return AccountDetailsDataContainer.class;
    }
}
