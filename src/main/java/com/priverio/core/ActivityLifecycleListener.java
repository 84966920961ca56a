package com.priverio.core;

/**
 * Handles lifecycle events of the SDK's activities.
 */
public interface ActivityLifecycleListener {
}
