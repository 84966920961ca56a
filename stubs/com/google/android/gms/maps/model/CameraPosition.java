// Stands in for Google Play services maps (which needs the device's Play services app): the camera's position.
package com.google.android.gms.maps.model;

/**
 * Where the map's camera points.
 */
public final class CameraPosition {

    /** The location the camera points at. */
    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }
}
