/*
 * Holds five strings. One constructor fills them from a bank response plus the caller's account
 * and amount. toBundle writes them under fixed keys, and the Bundle constructor reads them back
 * under the same keys.
 */
package app.viewmodel;

import android.os.Bundle;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCImageProcessDataContainer;

/**
 * What the deposit confirmation shows: the bank's confirmation number and status, the account
 * deposited into and the amount. It travels between screens as a Bundle.
 */
public class SuccessViewModel {

    /**
     * toBundle and the Bundle constructor both use each key, which lets a round trip restore every
     * field.
     */
    private static final String KEY_CONFIRMATION_NUMBER = "KEY_CONFIRMATION_NUMBER";
    private static final String KEY_DEPOSIT_STATUS = "KEY_DEPOSIT_STATUS";
    private static final String KEY_ACCOUNT_NAME = "KEY_ACCOUNT_NAME";
    private static final String KEY_ACCOUNT_NUMBER = "KEY_ACCOUNT_NUMBER";
    private static final String KEY_AMOUNT = "KEY_AMOUNT";

    public String confirmationNumber;
    public String depositStatus;
    public String accountName;
    public String accountNumber;
    public String amount;

    public SuccessViewModel(RDCImageProcessDataContainer data, String accountName, String accountNumber,
                            String amount) {
        // With null data, the confirmation number and status stay null, but the account and amount
        // are still set.
        if (data != null) {
            this.confirmationNumber = data.getConfirmationNumber();
            this.depositStatus = data.getDepositStatus();
        }
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.amount = amount;
    }

    public SuccessViewModel(Bundle bundle) {
        // getString gives null for a missing key, so a bundle not made by toBundle leaves those
        // fields null. The bundle itself must not be null.
        this.confirmationNumber = bundle.getString(KEY_CONFIRMATION_NUMBER);
        this.depositStatus = bundle.getString(KEY_DEPOSIT_STATUS);
        this.accountName = bundle.getString(KEY_ACCOUNT_NAME);
        this.accountNumber = bundle.getString(KEY_ACCOUNT_NUMBER);
        this.amount = bundle.getString(KEY_AMOUNT);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONFIRMATION_NUMBER, confirmationNumber);
        bundle.putString(KEY_DEPOSIT_STATUS, depositStatus);
        bundle.putString(KEY_ACCOUNT_NAME, accountName);
        bundle.putString(KEY_ACCOUNT_NUMBER, accountNumber);
        bundle.putString(KEY_AMOUNT, amount);
        return bundle;
    }
}
