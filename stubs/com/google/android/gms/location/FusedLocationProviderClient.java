// Stands in for Google Play services location (which needs the device's Play services app): the device's position.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.tasks.Task;

/**
 * Reports the position a run or test sets in {@link #latitude} and {@link #longitude}; with
 * {@link #enabled} false the device has no position (location is off).
 */
public class FusedLocationProviderClient {

    public static boolean enabled = true;
    public static double latitude = 40.758;
    public static double longitude = -73.9855;

    /** The last known position, or null while location is off. */
    public Task<Location> getLastLocation() {
        Location location = null;
        if (enabled) {
            location = new Location("fused");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
        }
        return new Task<>(location);
    }
}
