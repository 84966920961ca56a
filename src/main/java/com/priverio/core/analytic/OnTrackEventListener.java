package com.priverio.core.analytic;

/**
 * Receives the SDK's tracking events.
 */
public interface OnTrackEventListener {
}
