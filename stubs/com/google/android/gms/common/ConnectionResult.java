// Stands in for Google Play services, which needs the device's Play services app.
package com.google.android.gms.common;

/**
 * The outcome of a Google Play services check or connection.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
}
