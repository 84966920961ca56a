package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.app.core.content.ContentFragment;
import com.banking.bankinglibrary.model.datacontainer.location.Location;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Branch and ATM locations: a map with a marker per location, a list of them, a search bar and
 * a details view of the selected location.
 */
public class LocationFragment extends ContentFragment {

    /**
     * Implemented by the screen that hosts this fragment.
     */
    public interface Callbacks {
    }

    /**
     * The fragment that shows the map; touches on the map go to {@code touchListener}.
     */
    public static class TouchableMapFragment extends Fragment {

        public View.OnTouchListener touchListener;
    }

    public TouchableMapFragment mapFragment;

    /** The view that receives touches on the map. */
    public View mapTouchView;

    public GoogleMap map;

    /** Where the camera pointed when the details were last placed. */
    public LatLng cameraTarget;

    /** The locations shown, in list order. */
    public List<Location> locations;

    /** The position the locations are shown around, passed on to the details. */
    public double latitude;

    public double longitude;

    public Handler handler;

    public ListView locationList;

    public boolean listVisible;

    public boolean searchActive;

    public View searchOverlay;

    /** Clears the search text. */
    public View clearButton;

    /** Whether loading starts as soon as the fragment's activity is created. */
    public boolean autoStart;

    /** The screen Back returns to when this screen was not opened from the more-options hub. */
    public Class<?> parentActivity;

    public Window getWindow() {
        return getHostWindow();
    }

    public void initAnimations() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void startLoading() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void onLocationsLoaded(boolean listReady) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void setupListAdapter() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void showDetails(int position) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void onLocationSelected(int position) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void showCurrentLocation() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void toggleList() {
        throw new UnsupportedOperationException("not joined yet");
    }

    @Override
    public void toggleView() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void onListButtonClicked() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void updateSearchBar(boolean visible) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void searchLocation(String text) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void onSearchTextChanged(String newText) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void onSearchSubmitted() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void resetSearch() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public boolean handleKeyEvent(KeyEvent event) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void onBackHandled() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void restoreState(Bundle savedInstanceState) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
