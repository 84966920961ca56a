/*
 * Every field is public and has a plain getter. The expiry date is kept as text, and the days left
 * are kept as a separate int count.
 */
package com.banking.bankinglibrary.model.datacontainer.useroffers;

/**
 * A card-linked merchant offer.
 */
public class OfferRedemption {
    /** Offer status of an offer already added to the card. */
    public static final int OFFER_STATUS_ON_CARD = 1;

    public String id;
    public String merchantName;
    public String preMessage;
    public String expiryDate;
    public int daysLeft;
    public String imageId;
    /**
     * Compare this with OFFER_STATUS_ON_CARD to find an offer already added to the card; no other
     * value is named here.
     */
    public int offerStatus;

    public String getId() {
        return id;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getPreMessage() {
        return preMessage;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    public String getImageId() {
        return imageId;
    }

    public int getOfferStatus() {
        return offerStatus;
    }
}
