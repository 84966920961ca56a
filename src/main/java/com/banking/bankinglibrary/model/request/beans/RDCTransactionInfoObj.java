/*
 * Builds the remote deposit history request with no fields of its own. The no-argument constructor
 * fixes the type, BaseInfoObj reads and writes the whole parcel, and the answer fills
 * RDCTransactionDataContainer.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCTransactionDataContainer;

/**
 * Requests the remote deposit history (action code 1015).
 */
public class RDCTransactionInfoObj extends BaseInfoObj {

    public static final Creator<RDCTransactionInfoObj> CREATOR = new Creator<RDCTransactionInfoObj>() {
        @Override
        public RDCTransactionInfoObj createFromParcel(Parcel in) {
            return new RDCTransactionInfoObj(in);
        }

        @Override
        public RDCTransactionInfoObj[] newArray(int size) {
            return new RDCTransactionInfoObj[size];
        }
    };

    /**
     * An instance is complete once built, because this class has no setter or extra field.
     */
    public RDCTransactionInfoObj() {
        super(1015);
    }

    protected RDCTransactionInfoObj(Parcel in) {
        super(in);
    }

    @Override
    public Class<?> getContainerClass() {
        return RDCTransactionDataContainer.class;
    }
}
