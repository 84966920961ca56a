package com.banking.core.models.request;

/**
 * The body of a request to create or change a scheduled transfer.
 */
public class ScheduleTransferRequestBody {
    /** Set on a change; the bank gives it when the transfer is created. */
    public String subscriptionId;
    public String fromAccount;
    public String toAccount;
    public String amount;
}
