// Stands in for Google Play services, which needs the device's Play services app.
package com.google.android.gms.common;

/**
 * The outcome of a Google Play services check or connection.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
}
