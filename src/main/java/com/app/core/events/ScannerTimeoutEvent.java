package com.app.core.events;

/**
 * Posted on the app's event bus when the QR code reader times out.
 */
public class ScannerTimeoutEvent {
}
