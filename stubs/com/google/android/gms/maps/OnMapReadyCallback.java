// Stands in for Google Play services maps (which needs the device's Play services app): told when the map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
