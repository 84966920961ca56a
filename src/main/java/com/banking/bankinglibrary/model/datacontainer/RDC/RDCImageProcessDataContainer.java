package com.banking.bankinglibrary.model.datacontainer.RDC;

import java.util.List;

/**
 * The answer to a check image or deposit request: the statuses, the confirmation number and the
 * warnings (codes and messages, paired by position).
 */
public class RDCImageProcessDataContainer {

    private boolean showBackImage;
    private String depositStatus;
    private String confirmationNumber;
    private String registerStatus;
    private List<String> warningMessage;
    private List<String> warningCodes;

    /**
     * True when the warnings concern the back image.
     */
    public boolean shouldShowBackImage() {
        return showBackImage;
    }

    public String getDepositStatus() {
        return depositStatus;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getRegisterStatus() {
        return registerStatus;
    }

    public List<String> getWarningMessage() {
        return warningMessage;
    }

    public List<String> getWarningCodes() {
        return warningCodes;
    }
}
