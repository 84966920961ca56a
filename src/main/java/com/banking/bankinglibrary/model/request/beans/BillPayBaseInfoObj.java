/*
 * Adds no state: every constructor passes straight to BaseInfoObj, so the parcel layout stays the
 * same.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

/**
 * A request to the bill pay service.
 */
public abstract class BillPayBaseInfoObj extends BaseInfoObj {

    protected BillPayBaseInfoObj() {
    }

    protected BillPayBaseInfoObj(int requestType) {
        super(requestType);
    }

    protected BillPayBaseInfoObj(Parcel in) {
        super(in);
    }
}
