package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

/**
 * Asks whether the user has confirmed the out-of-band step of a transaction; the answer fills
 * the same container as the step's start.
 */
public class OOBStatusInfoObj extends InitOOBHighRiskInfoObj {

    public static final Creator<OOBStatusInfoObj> CREATOR = new Creator<OOBStatusInfoObj>() {
        @Override
        public OOBStatusInfoObj createFromParcel(Parcel in) {
            return new OOBStatusInfoObj(in);
        }

        @Override
        public OOBStatusInfoObj[] newArray(int size) {
            return new OOBStatusInfoObj[size];
        }
    };

    public OOBStatusInfoObj(String trnxId) {
        setRequestType(1094);
        setTrnxId(trnxId);
    }

    protected OOBStatusInfoObj(Parcel in) {
        super(in);
    }
}
