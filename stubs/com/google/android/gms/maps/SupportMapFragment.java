// Stands in for Google Play services maps (which needs the device's Play services app): the fragment that shows a map.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Shows its {@link GoogleMap} as a plain coloured view (no tiles) that turns taps and drags into
 * marker clicks and camera moves.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int slop = ViewConfiguration.get(inflater.getContext()).getScaledTouchSlop();
        View view = new View(inflater.getContext()) {
            private float lastX, lastY;
            private boolean dragging;

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                float x = event.getX(), y = event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dragging = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE
                        && (dragging || Math.hypot(x - lastX, y - lastY) > slop)) {
                    map.drag(x - lastX, y - lastY, !dragging);
                    dragging = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP && dragging) {
                    map.idle();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    map.tap(x, y);
                }
                if (event.getAction() != MotionEvent.ACTION_MOVE || dragging) {
                    lastX = x;
                    lastY = y;
                }
                return true;
            }
        };
        view.setBackgroundColor(0xFFD8E6CF);
        map.view = view;
        return view;
    }

    /** The map is ready at once. */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }
}
