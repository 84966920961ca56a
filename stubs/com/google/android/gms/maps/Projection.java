// Stands in for Google Play services maps (which needs the device's Play services app): map-to-screen projection.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

/**
 * Turns map points into screen pixels. The camera target sits at pixel 0,0, and one degree spans
 * {@link #PIXELS_PER_DEGREE} pixels in each direction.
 */
public final class Projection {

    static final double PIXELS_PER_DEGREE = 10000;

    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng location) {
        LatLng target = map.getCameraPosition().target;
        int x = (int) Math.round((location.longitude - target.longitude) * PIXELS_PER_DEGREE);
        int y = -(int) Math.round((location.latitude - target.latitude) * PIXELS_PER_DEGREE);
        return new Point(x, y);
    }
}
