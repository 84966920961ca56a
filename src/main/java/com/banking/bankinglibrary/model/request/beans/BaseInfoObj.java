package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to the bank server. It carries the action code that names the request, the priority
 * it runs with among the requests sent together, and the institution and customer ids. Requests
 * are Parcelable so that they can be handed to a service in an Intent.
 */
public abstract class BaseInfoObj implements Parcelable {

    private int requestType;
    private int priority;
    private String fiid;
    private String fiCustomerId;

    protected BaseInfoObj() {
    }

    protected BaseInfoObj(int requestType) {
        this.requestType = requestType;
    }

    protected BaseInfoObj(Parcel in) {
        requestType = in.readInt();
        priority = in.readInt();
        fiid = in.readString();
        fiCustomerId = in.readString();
    }

    /**
     * The action code of this request.
     */
    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * The data container the server's answer to this request is parsed into and stored under in
     * DataManager.
     */
    public abstract Class<?> getContainerClass();

    public void setFIID(String fiid) {
        this.fiid = fiid;
    }

    public void setFICustomerId(String fiCustomerId) {
        this.fiCustomerId = fiCustomerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestType);
        dest.writeInt(priority);
        dest.writeString(fiid);
        dest.writeString(fiCustomerId);
    }
}
