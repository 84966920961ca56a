/*
 * Carries one payee id on top of the bill pay base request, with the request type and priority
 * chosen by the caller. The payee id is parcelled after the superclass's fields. The answer fills
 * a single PayeeDataContainer.Payee rather than the whole payee container.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;

/**
 * Requests one bill pay payee by its id.
 */
public class BillPayPayeeInfoObj extends BillPayBaseInfoObj {

    public static final Creator<BillPayPayeeInfoObj> CREATOR = new Creator<BillPayPayeeInfoObj>() {
        @Override
        public BillPayPayeeInfoObj createFromParcel(Parcel in) {
            return new BillPayPayeeInfoObj(in);
        }

        @Override
        public BillPayPayeeInfoObj[] newArray(int size) {
            return new BillPayPayeeInfoObj[size];
        }
    };

    private String payeeId;

    public BillPayPayeeInfoObj(int requestType, int priority, String payeeId) {
        super(requestType);
        setPriority(priority);
        this.payeeId = payeeId;
    }

    protected BillPayPayeeInfoObj(Parcel in) {
        super(in);
        // Must read the payee id at the point where writeToParcel writes it, after the
        // superclass's fields, or every later value shifts.
        payeeId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(payeeId);
    }

    @Override
    public Class<?> getContainerClass() {
        return PayeeDataContainer.Payee.class;
    }
}
