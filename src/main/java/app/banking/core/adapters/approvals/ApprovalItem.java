package app.banking.core.adapters.approvals;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pending business approval (a payment, a template or a user) and the action the user chose
 * for it. Passed between the approval screens as a Parcelable.
 */
public class ApprovalItem implements Parcelable {

    public static final int ACTION_NONE = 0;
    public static final int ACTION_APPROVE = 1;
    public static final int ACTION_DECLINE = 2;

    private final String approvalId;

    /** 0 for a payment, 1 for a template, 2 for a user; null when unknown. */
    private final Integer type;

    /** One of the ACTION_ constants. */
    private final int action;

    public ApprovalItem(String approvalId, Integer type, int action) {
        this.approvalId = approvalId;
        this.type = type;
        this.action = action;
    }

    protected ApprovalItem(Parcel in) {
        approvalId = in.readString();
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        action = in.readInt();
    }

    public String getApprovalId() {
        return approvalId;
    }

    public Integer getType() {
        return type;
    }

    public boolean isApprove() {
        return action == ACTION_APPROVE;
    }

    public boolean isDecline() {
        return action == ACTION_DECLINE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(approvalId);
        dest.writeValue(type);
        dest.writeInt(action);
    }

    public static final Creator<ApprovalItem> CREATOR = new Creator<ApprovalItem>() {
        @Override
        public ApprovalItem createFromParcel(Parcel in) {
            return new ApprovalItem(in);
        }

        @Override
        public ApprovalItem[] newArray(int size) {
            return new ApprovalItem[size];
        }
    };
}
