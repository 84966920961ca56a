/*
 * Builds the bill pay data-change request. The no-argument constructor fixes request type 1081 in
 * BillPayBaseInfoObj, the CREATOR rebuilds it from a Parcel through the superclass alone, and
 * getContainerClass names BillPayDataChangeDataContainer as the container the answer fills.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

import com.banking.bankinglibrary.model.datacontainer.BillPayDataChangeDataContainer;

/**
 * Asks the bill pay service which of its data changed.
 */
public class BillPayDataChangeObj extends BillPayBaseInfoObj {

    /**
     * Android needs this static CREATOR to unparcel the request. The class adds no fields, so the
     * superclass's layout is the whole parcel.
     */
    public static final Creator<BillPayDataChangeObj> CREATOR = new Creator<BillPayDataChangeObj>() {
        @Override
        public BillPayDataChangeObj createFromParcel(Parcel in) {
            return new BillPayDataChangeObj(in);
        }

        @Override
        public BillPayDataChangeObj[] newArray(int size) {
            return new BillPayDataChangeObj[size];
        }
    };

    public BillPayDataChangeObj() {
        super(1081);
    }

    protected BillPayDataChangeObj(Parcel in) {
        super(in);
    }

    @Override
    public Class<?> getContainerClass() {
        return BillPayDataChangeDataContainer.class;
    }
}
