package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.common.Account;

import java.util.List;

/**
 * The user's accounts, cached in DataManager under this class's name.
 */
public class AccountDetailsDataContainer {

    private List<Account> list;
    private boolean invalid;

    public List<Account> getList() {
        return list;
    }

    /**
     * Marks the cached accounts as stale (true), so that they are loaded again.
     */
    public void invalidate(boolean invalid) {
        this.invalid = invalid;
    }
}
