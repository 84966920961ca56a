package com.banking.bankinglibrary.model.datacontainer.common;

/**
 * One out-of-band destination: a phone number with the protocol that reaches it (call or SMS),
 * its id and the country code.
 */
public class ContactInfo {

    private String contactInfo;
    private String protocol;
    private String idType;
    private String countryCode;

    public String getContactInfo() {
        return contactInfo;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getIdType() {
        return idType;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
