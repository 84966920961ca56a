package com.app.core.events;

/**
 * Posted on the app's event bus when the QR code reader fails; errorType names the failure.
 */
public class ReaderErrorEvent {

    public final Enum<?> errorType;

    public ReaderErrorEvent(Enum<?> errorType) {
        this.errorType = errorType;
    }
}
