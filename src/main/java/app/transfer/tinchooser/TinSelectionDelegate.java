package app.transfer.tinchooser;

import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;

/**
 * Told when the user picks a TIN that has no accounts to choose from.
 */
public interface TinSelectionDelegate {
    void onTinSelected(TINAccount tin);
}
