package com.banking.bankinglibrary.model.datacontainer;

/**
 * The Zelle token of the customer.
 */
public class JHATokenDataContainer {

    public String token;
}
