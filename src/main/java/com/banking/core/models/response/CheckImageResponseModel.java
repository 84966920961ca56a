package com.banking.core.models.response;

/**
 * The image of a cleared check.
 */
public class CheckImageResponseModel {
    public String checkImageIdentifier;
    /** The front of the check, Base64 encoded. */
    public String frontImage;
}
