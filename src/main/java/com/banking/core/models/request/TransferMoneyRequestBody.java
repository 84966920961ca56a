package com.banking.core.models.request;

/**
 * The body of a request to make a transfer or to calculate its fee.
 */
public class TransferMoneyRequestBody {
    public String fromAccount;
    public String toAccount;
    public String amount;
}
