package com.banking.bankinglibrary.model.datacontainer.RDC;

/**
 * The answer to accepting the remote deposit registration.
 */
public class RDCAcceptRegistrationDataContainer {

    private String maxDepositAmount;

    public String getMaxDepositAmount() {
        return maxDepositAmount;
    }
}
