/*
 * Builds the bill pay payees request with fixed request type 1082 and no fields of its own. Unlike
 * BillPayPayeeInfoObj, which asks for one payee, its answer fills the whole PayeeDataContainer
 * rather than PayeeDataContainer.Payee.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;

/**
 * Requests the bill pay payees.
 */
public class PayeeInfoObj extends BillPayBaseInfoObj {

    public static final Creator<PayeeInfoObj> CREATOR = new Creator<PayeeInfoObj>() {
        @Override
        public PayeeInfoObj createFromParcel(Parcel in) {
            return new PayeeInfoObj(in);
        }

        @Override
        public PayeeInfoObj[] newArray(int size) {
            return new PayeeInfoObj[size];
        }
    };

    public PayeeInfoObj() {
        super(1082);
    }

    protected PayeeInfoObj(Parcel in) {
        super(in);
    }

    @Override
    public Class<?> getContainerClass() {
        return PayeeDataContainer.class;
    }
}
