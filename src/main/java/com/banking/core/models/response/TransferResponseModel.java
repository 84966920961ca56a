package com.banking.core.models.response;

/**
 * The answer to a transfer or a transfer fee request.
 */
public class TransferResponseModel {
    /** Set for a transfer that was made. */
    public String transferId;
    public String status;
    public String amount;
    /** Set for a fee request. */
    public String fee;
}
