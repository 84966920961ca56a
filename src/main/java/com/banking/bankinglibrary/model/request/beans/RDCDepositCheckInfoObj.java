/*
 * Builds the deposit request with fixed request type 1017. It inherits every check field and the
 * RDCImageProcessDataContainer answer from RDCCheckInfoObj and adds two flags, both false until
 * set.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

/**
 * Deposits the check (action code 1017). doEvaluation and doUpload tell the server whether to
 * evaluate the images and whether to submit the deposit.
 */
public class RDCDepositCheckInfoObj extends RDCCheckInfoObj {

    public static final Creator<RDCDepositCheckInfoObj> CREATOR = new Creator<RDCDepositCheckInfoObj>() {
        @Override
        public RDCDepositCheckInfoObj createFromParcel(Parcel in) {
            return new RDCDepositCheckInfoObj(in);
        }

        @Override
        public RDCDepositCheckInfoObj[] newArray(int size) {
            return new RDCDepositCheckInfoObj[size];
        }
    };

    private boolean doEvaluation;
    private boolean doUpload;

    public RDCDepositCheckInfoObj() {
        super(1017);
    }

    protected RDCDepositCheckInfoObj(Parcel in) {
        super(in);
        // The flags come after every inherited field because writeToParcel writes them only after
        // the superclass has written its own. Each is read as an int, where non-zero means true.
        doEvaluation = in.readInt() != 0;
        doUpload = in.readInt() != 0;
    }

    public void setDoEvaluation(boolean doEvaluation) {
        this.doEvaluation = doEvaluation;
    }

    public void setDoUpload(boolean doUpload) {
        this.doUpload = doUpload;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(doEvaluation ? 1 : 0);
        dest.writeInt(doUpload ? 1 : 0);
    }
}
