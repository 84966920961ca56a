package com.app.core.events;

/**
 * Posted on the app's event bus when the QR code reader has decoded a code.
 */
public class DecodeEvent {

    public final String interactionId;
    public final String atmId;

    public DecodeEvent(String interactionId, String atmId) {
        this.interactionId = interactionId;
        this.atmId = atmId;
    }
}
