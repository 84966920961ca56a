/*
 * Builds a recipient request for transfers within the institution, with a request type the caller
 * supplies. One recipient id is set afterwards and parcelled after BaseInfoObj's fields. The
 * answer fills IntraFIRecipientsDataContainer.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsDataContainer;

/**
 * Requests one recipient for transfers within the institution, by its id.
 */
public class IntraFIRecipientInfoObj extends BaseInfoObj {

    public static final Creator<IntraFIRecipientInfoObj> CREATOR = new Creator<IntraFIRecipientInfoObj>() {
        @Override
        public IntraFIRecipientInfoObj createFromParcel(Parcel in) {
            return new IntraFIRecipientInfoObj(in);
        }

        @Override
        public IntraFIRecipientInfoObj[] newArray(int size) {
            return new IntraFIRecipientInfoObj[size];
        }
    };

    private String recipientId;

    /**
     * No type is fixed here, so the same class can serve more than one request. The recipient id
     * is not taken here and stays null until setRecipientId is called.
     */
    public IntraFIRecipientInfoObj(int requestType) {
        super(requestType);
    }

    protected IntraFIRecipientInfoObj(Parcel in) {
        super(in);
        recipientId = in.readString();
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(recipientId);
    }

    @Override
    public Class<?> getContainerClass() {
        return IntraFIRecipientsDataContainer.class;
    }
}
