package com.banking.bankinglibrary.model.datacontainer;

/**
 * The user's bill pay user id.
 */
public class BillPayUserIdDataContainer {

    public String billPayUserId;
}
