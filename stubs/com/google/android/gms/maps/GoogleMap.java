// Stands in for Google Play services maps (which needs the device's Play services app): the map, its camera and markers.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map whose camera starts at 0,0, shown in the view of a {@link SupportMapFragment}. Camera
 * moves take effect at once; an animated move then reports that it finished. A tap on the view
 * clicks the marker drawn within {@link #TAP_RADIUS} pixels of it; a drag moves the camera, which
 * stops when the finger lifts.
 */
public final class GoogleMap {

    static final int TAP_RADIUS = 48;

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0));

    /** The view the map shows in; its centre shows the camera target. */
    View view;

    private final List<Marker> markers = new ArrayList<>();

    private OnMarkerClickListener markerClickListener;

    private OnCameraMoveStartedListener cameraMoveStartedListener;

    private OnCameraIdleListener cameraIdleListener;

    /** Told when an animated camera move ends. */
    public interface CancelableCallback {

        void onFinish();

        void onCancel();
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraMoveStartedListener {

        int REASON_GESTURE = 1;

        void onCameraMoveStarted(int reason);
    }

    /** Told when the camera stops after a move. */
    public interface OnCameraIdleListener {

        void onCameraIdle();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target);
        idle();
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    void idle() {
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    /** A tap at a view point clicks the last added marker near it. */
    void tap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0 && markerClickListener != null; i--) {
            Point point = getProjection().toScreenLocation(markers.get(i).getPosition());
            if (Math.hypot(point.x - x, point.y - y) <= TAP_RADIUS) {
                markerClickListener.onMarkerClick(markers.get(i));
                return;
            }
        }
    }

    /** A drag by dx, dy pixels: the map follows the finger, so the camera moves the other way. */
    void drag(float dx, float dy, boolean started) {
        if (started && cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        }
        LatLng target = cameraPosition.target;
        cameraPosition = new CameraPosition(new LatLng(target.latitude + dy / Projection.PIXELS_PER_DEGREE,
                target.longitude - dx / Projection.PIXELS_PER_DEGREE));
    }
}
