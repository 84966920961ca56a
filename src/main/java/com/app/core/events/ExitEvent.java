package com.app.core.events;

/**
 * Posted on the app's event bus when the mobile cash flow is left.
 */
public class ExitEvent {
}
