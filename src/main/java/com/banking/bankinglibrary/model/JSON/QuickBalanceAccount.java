package com.banking.bankinglibrary.model.JSON;

import lists.drag.sort.model.SortableItem;
import mobile.shared.core.utils.AppUtils;

/**
 * An account of this device's Quick Balance, as the bank lists it and as a sort order names it.
 */
public class QuickBalanceAccount extends SortableItem {

    public String nickName;
    public String availableBalance;

    /** The row a list shows: the account's name and its available balance. */
    @Override
    public String toString() {
        return nickName + "  " + AppUtils.formatAmount(availableBalance);
    }
}
