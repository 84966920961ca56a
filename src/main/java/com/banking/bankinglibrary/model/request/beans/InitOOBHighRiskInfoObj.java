/*
 * Builds the out-of-band high-risk request (type 1091), which carries one transaction id parcelled
 * after BaseInfoObj's fields. OOBStatusInfoObj extends it and changes only the request type, so
 * both share this parcel layout and OOBHighRiskDataContainer.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

import com.banking.bankinglibrary.model.datacontainer.OOBHighRiskDataContainer;

/**
 * Starts the out-of-band verification of a high-risk transaction.
 */
public class InitOOBHighRiskInfoObj extends BaseInfoObj {

    public static final Creator<InitOOBHighRiskInfoObj> CREATOR = new Creator<InitOOBHighRiskInfoObj>() {
        @Override
        public InitOOBHighRiskInfoObj createFromParcel(Parcel in) {
            return new InitOOBHighRiskInfoObj(in);
        }

        @Override
        public InitOOBHighRiskInfoObj[] newArray(int size) {
            return new InitOOBHighRiskInfoObj[size];
        }
    };

    private String trnxId;

    public InitOOBHighRiskInfoObj() {
        super(1091);
    }

    protected InitOOBHighRiskInfoObj(Parcel in) {
        super(in);
        trnxId = in.readString();
    }

    /**
     * Until this is called the id is null; Parcel.writeString accepts null, and readString returns
     * it as null.
     */
    public void setTrnxId(String trnxId) {
        this.trnxId = trnxId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(trnxId);
    }

    @Override
    public Class<?> getContainerClass() {
        return OOBHighRiskDataContainer.class;
    }
}
