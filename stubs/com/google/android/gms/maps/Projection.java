// Stands in for Google Play services maps (which needs the device's Play services app): map-to-screen projection.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

/**
 * Turns map points into pixels of the map's view. The camera target sits at the view's centre,
 * and one degree spans {@link #PIXELS_PER_DEGREE} pixels in each direction.
 */
public final class Projection {

    static final double PIXELS_PER_DEGREE = 10000;

    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng location) {
        LatLng target = map.getCameraPosition().target;
        int centreX = map.view != null ? map.view.getWidth() / 2 : 0;
        int centreY = map.view != null ? map.view.getHeight() / 2 : 0;
        int x = centreX + (int) Math.round((location.longitude - target.longitude) * PIXELS_PER_DEGREE);
        int y = centreY - (int) Math.round((location.latitude - target.latitude) * PIXELS_PER_DEGREE);
        return new Point(x, y);
    }
}
