/*
 * Builds the approve-or-decline request (type 1092) for one business approval. The constructor
 * takes the institution id, device id, approval id and reference, channel header and reqParam. The
 * transaction id, state handle, cached out-of-band flag and credential pair are set afterwards
 * through setters, so they stay null or false until a caller fills them. Every field is parcelled
 * in one fixed order, and the answer fills SessionDataHolder.ApprovalDeclineDataContainer.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

import app.banking.core.session.SessionDataHolder;

/**
 * Approves or declines one business approval, after its out-of-band verification or with a token
 * or biometric credential (reqParam names its kind, accessToken and altCredentials carry it).
 */
public class BusinessApprovalDeclineInfoObj extends BaseInfoObj {

    public static final Creator<BusinessApprovalDeclineInfoObj> CREATOR = new Creator<BusinessApprovalDeclineInfoObj>() {
        @Override
        public BusinessApprovalDeclineInfoObj createFromParcel(Parcel in) {
            return new BusinessApprovalDeclineInfoObj(in);
        }

        @Override
        public BusinessApprovalDeclineInfoObj[] newArray(int size) {
            return new BusinessApprovalDeclineInfoObj[size];
        }
    };

    private String machineId;
    private String approvalId;
    private String approvalRef;
    private String channelHeader;
    private String reqParam;
    private String transactionID;
    private String stateHandle;
    private boolean isOOBCached;
    private String accessToken;
    private String altCredentials;

    public BusinessApprovalDeclineInfoObj(String fiid, String machineId, String approvalId, String approvalRef,
                                          String channelHeader, String reqParam) {
        super(1092);
        // The institution id goes to the base class, not to a field of this class.
        setFIID(fiid);
        this.machineId = machineId;
        this.approvalId = approvalId;
        this.approvalRef = approvalRef;
        this.channelHeader = channelHeader;
        this.reqParam = reqParam;
    }

    protected BusinessApprovalDeclineInfoObj(Parcel in) {
        super(in);
        machineId = in.readString();
        approvalId = in.readString();
        approvalRef = in.readString();
        channelHeader = in.readString();
        reqParam = in.readString();
        transactionID = in.readString();
        stateHandle = in.readString();
        // Booleans travel as an int; any non-zero value reads back as true, matching the 1 or 0
        // that writeToParcel writes.
        isOOBCached = in.readInt() != 0;
        accessToken = in.readString();
        altCredentials = in.readString();
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getStateHandle() {
        return stateHandle;
    }

    public void setStateHandle(String stateHandle) {
        this.stateHandle = stateHandle;
    }

    public boolean isOOBCached() {
        return isOOBCached;
    }

    /**
     * Left false unless set, so a request built only by the constructor is parcelled with the flag
     * off.
     */
    public void setOOBCached(boolean isOOBCached) {
        this.isOOBCached = isOOBCached;
    }

    /** The token or biometric credential, of the kind reqParam names, that stands in for the out-of-band step. */
    public void setCredential(String accessToken, String altCredentials) {
        // Both values are replaced together; passing nulls clears a credential set earlier.
        this.accessToken = accessToken;
        this.altCredentials = altCredentials;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must mirror the Parcel constructor field for field. A new field
        // must be added at the same spot in both.
        super.writeToParcel(dest, flags);
        dest.writeString(machineId);
        dest.writeString(approvalId);
        dest.writeString(approvalRef);
        dest.writeString(channelHeader);
        dest.writeString(reqParam);
        dest.writeString(transactionID);
        dest.writeString(stateHandle);
        dest.writeInt(isOOBCached ? 1 : 0);
        dest.writeString(accessToken);
        dest.writeString(altCredentials);
    }

    @Override
    public Class<?> getContainerClass() {
        return SessionDataHolder.ApprovalDeclineDataContainer.class;
    }
}
