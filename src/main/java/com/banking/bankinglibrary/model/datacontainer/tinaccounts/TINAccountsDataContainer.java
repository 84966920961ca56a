package com.banking.bankinglibrary.model.datacontainer.tinaccounts;

import java.util.List;

/**
 * The user's TIN profiles and the index of the one selected for check deposit (RDC).
 */
public class TINAccountsDataContainer {
    public List<TINAccount> tinAccounts;
    public int selectedTINAccountForRDCIndex;

    /**
     * The TIN profile at the selected RDC index, or null when there is none at that index.
     */
    public TINAccount getSelectedTINAccountForRDCIndexed() {
        if (tinAccounts == null || selectedTINAccountForRDCIndex < 0
                || selectedTINAccountForRDCIndex >= tinAccounts.size()) {
            return null;
        }
        return tinAccounts.get(selectedTINAccountForRDCIndex);
    }
}
