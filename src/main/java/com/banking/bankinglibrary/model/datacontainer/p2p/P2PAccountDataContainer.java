/*
 * Every field is public and has a plain getter, so code can read it either way. Account holds its
 * balances as text, but here the available balance is a nested Balance whose amount is a
 * BigDecimal, read as getAvailableBalance().getAmount().
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import java.math.BigDecimal;

/**
 * An account money can be sent from.
 */
public class P2PAccountDataContainer {
    public String displayAccountNumber;
    public String displayPrimaryMemberNumber;
    public String nickname;
    public Balance availableBalance;

    public String getDisplayAccountNumber() {
        return displayAccountNumber;
    }

    public String getDisplayPrimaryMemberNumber() {
        return displayPrimaryMemberNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public Balance getAvailableBalance() {
        return availableBalance;
    }

    /**
     * An account balance.
     */
    public static class Balance {
        public BigDecimal amount;

        public BigDecimal getAmount() {
            return amount;
        }
    }
}
