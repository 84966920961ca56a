package com.banking.bankinglibrary.model.datacontainer;

import java.util.List;

import app.model.PayeeHistoryItem;

/**
 * The bill pay payees, cached in DataManager under this class's name.
 */
public class PayeeDataContainer {

    public List<Payee> payees;

    /** One payee; a payee requested by its id is cached under this class's name. */
    public static class Payee {
        public String payeeId;
        public String name;
        public String accountNumber;
        /** The payments to this payee. */
        public List<PayeeHistoryItem> history;
    }
}
