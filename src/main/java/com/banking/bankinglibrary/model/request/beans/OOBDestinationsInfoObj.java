/*
 * Builds the out-of-band destinations request with fixed request type 1090 and no fields of its
 * own. Parcelling is left to BaseInfoObj, and the answer fills DestinationContainer.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

import app.banking.core.oob.DestinationContainer;

/**
 * Requests the out-of-band destinations (phone numbers for a call or SMS) of the customer.
 */
public class OOBDestinationsInfoObj extends BaseInfoObj {

    public static final Creator<OOBDestinationsInfoObj> CREATOR = new Creator<OOBDestinationsInfoObj>() {
        @Override
        public OOBDestinationsInfoObj createFromParcel(Parcel in) {
            return new OOBDestinationsInfoObj(in);
        }

        @Override
        public OOBDestinationsInfoObj[] newArray(int size) {
            return new OOBDestinationsInfoObj[size];
        }
    };

    /**
     * Needs no arguments because the request carries nothing beyond the base class's data.
     */
    public OOBDestinationsInfoObj() {
        super(1090);
    }

    protected OOBDestinationsInfoObj(Parcel in) {
        super(in);
    }

    @Override
    public Class<?> getContainerClass() {
        return DestinationContainer.class;
    }
}
