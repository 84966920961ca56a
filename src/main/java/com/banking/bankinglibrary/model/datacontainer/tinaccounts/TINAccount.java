package com.banking.bankinglibrary.model.datacontainer.tinaccounts;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.util.List;

/**
 * A taxpayer identity (TIN) profile and the accounts held under it.
 */
public class TINAccount {
    public String locationName;
    public List<Account> accounts;

    public String getLocationName() {
        return locationName;
    }

    public List<Account> getAccounts() {
        return accounts;
    }
}
