package com.banking.bankinglibrary.model.datacontainer;

/**
 * The out-of-band step the server started for a transaction: the state handle that the approval
 * or decline of that transaction sends back, and whether the user has confirmed the step.
 */
public class OOBHighRiskDataContainer {

    public String trnxId;
    public String stateHandle;
    public boolean confirmed;
}
