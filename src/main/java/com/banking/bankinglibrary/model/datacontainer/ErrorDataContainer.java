package com.banking.bankinglibrary.model.datacontainer;

/**
 * An error that the bank server returned for one request: its type (for example "USER_ERROR"),
 * code and message. For a check deposit the status message names the failing side ("FRONT",
 * "BACK" or "BOTH").
 */
public class ErrorDataContainer {

    private String errorType;
    private String errorCode;
    private String errorMessage;
    private String statusMessage;

    public String getErrorType() {
        return errorType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
