package com.banking.bankinglibrary.activities.fragment;

import com.app.core.content.ContentFragment;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.beans.InitOOBHighRiskInfoObj;
import com.banking.bankinglibrary.model.request.beans.OOBDestinationsInfoObj;

import app.banking.core.oob.DestinationContainer;

/**
 * Starts the out-of-band step: lists the numbers the user can get a code at and sends the code to
 * the chosen one.
 */
public class ApprovalOOBInitiateFragment extends ContentFragment {

    /** The request for the user's destinations. */
    public OOBDestinationsInfoObj destinationsInfo;

    /** The request that starts the out-of-band step for the transaction. */
    public InitOOBHighRiskInfoObj highRiskInfo;

    /** The destinations the user can pick from. */
    public DestinationContainer destinationContainer = new DestinationContainer();

    /** The contact id to select once the destinations are known; null when none. */
    public String pendingContactId;

    /** The destination the user picked; null when none. */
    public ContactInfo selectedContact;

    public DestinationContainer getDestinationContainer() {
        return destinationContainer;
    }

    /** Shows the destinations and which one is selected. */
    public void refreshDestinationView() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
