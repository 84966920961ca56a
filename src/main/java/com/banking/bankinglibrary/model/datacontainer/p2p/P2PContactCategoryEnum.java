package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * The sections of the P2P contact list, in display order.
 */
public enum P2PContactCategoryEnum {
    RECENT_CONTACT,
    POPMONEY_CONTACT,
    PHONE_CONTACT
}
