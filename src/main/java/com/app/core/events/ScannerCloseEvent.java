package com.app.core.events;

/**
 * Posted on the app's event bus when the QR code reader is closed.
 */
public class ScannerCloseEvent {
}
