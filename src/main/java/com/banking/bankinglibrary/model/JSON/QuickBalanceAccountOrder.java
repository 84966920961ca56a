package com.banking.bankinglibrary.model.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a quick balance sort order request: the accounts in the order the user chose.
 */
public class QuickBalanceAccountOrder {

    public List<Object> accounts = new ArrayList<>();

    public void addAccounts(List<?> sortedAccounts) {
        if (sortedAccounts != null) {
            accounts.addAll(sortedAccounts);
        }
    }
}
