package com.app.core.events;

/**
 * Posted on the app's event bus when the mobile cash flow moves on to the QR setup.
 */
public class ProceedEvent {
}
