/*
 * Builds the check image request: account, amount, session and account value, a verify flag, the
 * image generator and its version, the image data, and optional additional image data. Each value
 * is set through its own setter after construction and stays null or false until set. The values
 * are parcelled after BaseInfoObj's fields in one fixed order. RDCDepositCheckInfoObj reuses this
 * layout through the protected request-type constructor and appends its own flags.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCImageProcessDataContainer;

/**
 * Sends one check image for processing (action code 1016). The image data is Base64 text.
 */
public class RDCCheckInfoObj extends BaseInfoObj {

    public static final Creator<RDCCheckInfoObj> CREATOR = new Creator<RDCCheckInfoObj>() {
        @Override
        public RDCCheckInfoObj createFromParcel(Parcel in) {
            return new RDCCheckInfoObj(in);
        }

        @Override
        public RDCCheckInfoObj[] newArray(int size) {
            return new RDCCheckInfoObj[size];
        }
    };

    private String accountId;
    /**
     * The amount is kept as text and sent as given; this class does no parsing or formatting.
     */
    private String amount;
    private String rdcSessionId;
    private String rdcAccountValue;
    private boolean isVertify;
    private String imageGenerator;
    private String imageGeneratorVersion;
    private String imageData;
    private String additionalImageData;

    public RDCCheckInfoObj() {
        super(1016);
    }

    /**
     * Lets a subclass choose its own request type, as RDCDepositCheckInfoObj does with 1017, while
     * keeping these fields and this container.
     */
    protected RDCCheckInfoObj(int requestType) {
        super(requestType);
    }

    protected RDCCheckInfoObj(Parcel in) {
        super(in);
        accountId = in.readString();
        amount = in.readString();
        rdcSessionId = in.readString();
        rdcAccountValue = in.readString();
        // The flag travels as an int, 1 for true and 0 for false; any non-zero value reads back as
        // true.
        isVertify = in.readInt() != 0;
        imageGenerator = in.readString();
        imageGeneratorVersion = in.readString();
        imageData = in.readString();
        additionalImageData = in.readString();
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRDCSessionId(String rdcSessionId) {
        this.rdcSessionId = rdcSessionId;
    }

    public void setRDCAccountValue(String rdcAccountValue) {
        this.rdcAccountValue = rdcAccountValue;
    }

    public void setIsVertify(boolean isVertify) {
        this.isVertify = isVertify;
    }

    public void setImageGenerator(String imageGenerator) {
        this.imageGenerator = imageGenerator;
    }

    public void setImageGeneratorVersion(String imageGeneratorVersion) {
        this.imageGeneratorVersion = imageGeneratorVersion;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public void setAdditionalImageData(String additionalImageData) {
        this.additionalImageData = additionalImageData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly. A subclass writes its own
        // values only after this method returns, so a field added here stays consistent only if
        // both this method and the Parcel constructor change together.
        super.writeToParcel(dest, flags);
        dest.writeString(accountId);
        dest.writeString(amount);
        dest.writeString(rdcSessionId);
        dest.writeString(rdcAccountValue);
        dest.writeInt(isVertify ? 1 : 0);
        dest.writeString(imageGenerator);
        dest.writeString(imageGeneratorVersion);
        dest.writeString(imageData);
        dest.writeString(additionalImageData);
    }

    @Override
    public Class<?> getContainerClass() {
        return RDCImageProcessDataContainer.class;
    }
}
