/*
 * Builds the bill pay user id request with fixed request type 1080 and no extra fields. After
 * BillPayStartupService runs it successfully, the service looks up the BillPayUserIdDataContainer
 * by this container class name and copies its billPayUserId into DataManager.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

import com.banking.bankinglibrary.model.datacontainer.BillPayUserIdDataContainer;

/**
 * Requests the user's bill pay user id.
 */
public class BillPayUserIdInfoObj extends BillPayBaseInfoObj {

    public static final Creator<BillPayUserIdInfoObj> CREATOR = new Creator<BillPayUserIdInfoObj>() {
        @Override
        public BillPayUserIdInfoObj createFromParcel(Parcel in) {
            return new BillPayUserIdInfoObj(in);
        }

        @Override
        public BillPayUserIdInfoObj[] newArray(int size) {
            return new BillPayUserIdInfoObj[size];
        }
    };

    public BillPayUserIdInfoObj() {
        super(1080);
    }

    protected BillPayUserIdInfoObj(Parcel in) {
        super(in);
    }

    @Override
    public Class<?> getContainerClass() {
        return BillPayUserIdDataContainer.class;
    }
}
