// Stands in for Google Play services maps (which needs the device's Play services app): the map and its camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * A map whose camera starts at 0,0. Camera moves take effect at once; an animated move then
 * reports that it finished.
 */
public final class GoogleMap {

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0));

    /** Told when an animated camera move ends. */
    public interface CancelableCallback {

        void onFinish();

        void onCancel();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }
}
