package com.banking.bankinglibrary.model.datacontainer.RDC;

import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;

/**
 * The remote deposit registration: the deposit limit, the accounts that take deposits and the
 * image settings for the capture.
 */
public class RDCRegistrationDataContainer {

    private String maxDepositAmount;
    private AccountDetailsDataContainer accountDetailsDataContainer;
    private int compressionQuality;
    private int imageMaxPixelWidth;
    private String imageFormat;

    public String getMaxDepositAmount() {
        return maxDepositAmount;
    }

    public AccountDetailsDataContainer getAccountDetailsDataContainer() {
        return accountDetailsDataContainer;
    }

    public int getCompressionQuality() {
        return compressionQuality;
    }

    public int getImageMaxPixelWidth() {
        return imageMaxPixelWidth;
    }

    public String getImageFormat() {
        return imageFormat;
    }
}
