package com.banking.bankinglibrary.model.datacontainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's business approvals as the server lists them.
 */
public class BusinessApprovalsDataContainer {

    public List<Approval> approvals = new ArrayList<>();

    /**
     * One approval: type 0 for a payment, 1 for a template, 2 for a user; status "PENDING" until
     * it is approved or declined.
     */
    public static class Approval {
        public String approvalId;
        public Integer type;
        public String reference;
        public String description;
        public String amount;
        public String status;
    }
}
