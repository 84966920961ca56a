package com.banking.bankinglibrary.components.errorhandler;

/**
 * An error's title (string resource) and message text.
 */
public class ErrorStatusContainer {

    public int titleResId;
    public String messageText;

    public String getMessage() {
        return messageText;
    }
}
