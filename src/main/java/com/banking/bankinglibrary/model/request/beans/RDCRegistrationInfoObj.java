/*
 * Builds the remote deposit registration request with no fields of its own. The no-argument
 * constructor fixes the type, BaseInfoObj handles the parcel, and the answer fills
 * RDCRegistrationDataContainer.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRegistrationDataContainer;

/**
 * Requests the remote deposit registration (action code 1014).
 */
public class RDCRegistrationInfoObj extends BaseInfoObj {

    /**
     * Rebuilds the request from a Parcel through the superclass only, because this class writes
     * nothing extra.
     */
    public static final Creator<RDCRegistrationInfoObj> CREATOR = new Creator<RDCRegistrationInfoObj>() {
        @Override
        public RDCRegistrationInfoObj createFromParcel(Parcel in) {
            return new RDCRegistrationInfoObj(in);
        }

        @Override
        public RDCRegistrationInfoObj[] newArray(int size) {
            return new RDCRegistrationInfoObj[size];
        }
    };

    public RDCRegistrationInfoObj() {
        super(1014);
    }

    protected RDCRegistrationInfoObj(Parcel in) {
        super(in);
    }

    @Override
    public Class<?> getContainerClass() {
        return RDCRegistrationDataContainer.class;
    }
}
