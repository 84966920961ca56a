/*
 * Builds the business approvals request with fixed request type 1093 and no fields of its own.
 * Parcelling and the request body come entirely from BaseInfoObj, and the answer fills a
 * BusinessApprovalsDataContainer.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

import com.banking.bankinglibrary.model.datacontainer.BusinessApprovalsDataContainer;

/**
 * Requests the business approvals of the customer: payments, templates and users, each with its
 * status.
 */
public class BusinessApprovalsInfoObj extends BaseInfoObj {

    /**
     * Rebuilds the request through the Parcel constructor, which only delegates to BaseInfoObj.
     */
    public static final Creator<BusinessApprovalsInfoObj> CREATOR = new Creator<BusinessApprovalsInfoObj>() {
        @Override
        public BusinessApprovalsInfoObj createFromParcel(Parcel in) {
            return new BusinessApprovalsInfoObj(in);
        }

        @Override
        public BusinessApprovalsInfoObj[] newArray(int size) {
            return new BusinessApprovalsInfoObj[size];
        }
    };

    public BusinessApprovalsInfoObj() {
        super(1093);
    }

    protected BusinessApprovalsInfoObj(Parcel in) {
        super(in);
    }

    @Override
    public Class<?> getContainerClass() {
        return BusinessApprovalsDataContainer.class;
    }
}
