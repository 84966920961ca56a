package com.app.core.util;

/**
 * A running QR scan session; it is told about events that happen while it runs.
 */
public interface ScanSession {

    void sendEvent(String event);
}
