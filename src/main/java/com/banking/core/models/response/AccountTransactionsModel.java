package com.banking.core.models.response;

import java.util.List;

/**
 * The transactions of an account in a date range.
 */
public class AccountTransactionsModel {
    public String accountId;
    public List<Transaction> transactions;

    /** One booked transaction; a deposited check also names its image. */
    public static class Transaction {
        public String id;
        public String date;
        public String description;
        public String amount;
        public String checkImageIdentifier;
    }
}
