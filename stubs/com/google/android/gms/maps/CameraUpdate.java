// Stands in for Google Play services maps (which needs the device's Play services app): a camera move.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A camera move, made by {@link CameraUpdateFactory} and applied by {@link GoogleMap}.
 */
public final class CameraUpdate {

    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
