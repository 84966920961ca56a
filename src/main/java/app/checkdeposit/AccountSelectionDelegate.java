package app.checkdeposit;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

/**
 * Told when the user picks an account.
 */
public interface AccountSelectionDelegate {
    void onAccountSelected(Account account);
}
