/*
 * Builds the add-channel request (type 1095) from a dial code, a number, the number as originally
 * entered and a delivery mode, all final. They are parcelled after BaseInfoObj's fields, and the
 * answer fills ContactInfo.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;

/**
 * Adds a phone number as an out-of-band destination and sends its verification by text ("SMS")
 * or call ("VOICE").
 */
public class MFAAddChannelInfoObj extends BaseInfoObj {

    public static final Creator<MFAAddChannelInfoObj> CREATOR = new Creator<MFAAddChannelInfoObj>() {
        @Override
        public MFAAddChannelInfoObj createFromParcel(Parcel in) {
            return new MFAAddChannelInfoObj(in);
        }

        @Override
        public MFAAddChannelInfoObj[] newArray(int size) {
            return new MFAAddChannelInfoObj[size];
        }
    };

    private final String dialCode;
    /**
     * Kept apart from originalNumber so that both forms reach the request; this class neither
     * compares them nor derives one from the other.
     */
    private final String number;
    private final String originalNumber;
    private final String mode;

    public MFAAddChannelInfoObj(String dialCode, String number, String originalNumber, String mode) {
        super(1095);
        this.dialCode = dialCode;
        this.number = number;
        this.originalNumber = originalNumber;
        this.mode = mode;
    }

    protected MFAAddChannelInfoObj(Parcel in) {
        super(in);
        // All four values are strings read in write order. A mismatch would not fail; it would put
        // each value in the wrong field.
        dialCode = in.readString();
        number = in.readString();
        originalNumber = in.readString();
        mode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(dialCode);
        dest.writeString(number);
        dest.writeString(originalNumber);
        dest.writeString(mode);
    }

    @Override
    public Class<?> getContainerClass() {
        return ContactInfo.class;
    }
}
