package com.banking.bankinglibrary.model.datacontainer.p2p;

/**
 * One contact in the P2P contact list.
 */
public class P2PContactEntry {
    public P2PContactCategoryEnum category;
    public String firstName;
    public String lastName;
    /** The e-mail address or phone number money is sent to. */
    public String contactTokenInfo;
    /** Content URI of the contact's photo, or null. */
    public String imageUri;

    public P2PContactCategoryEnum getCategory() {
        return category;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getContactTokenInfo() {
        return contactTokenInfo;
    }

    public String getImageUri() {
        return imageUri;
    }
}
