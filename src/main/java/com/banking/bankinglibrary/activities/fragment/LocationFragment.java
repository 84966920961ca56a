package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import com.app.core.content.ContentFragment;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LocationDetailActivity;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.MoreOptionsActivity;
import com.banking.bankinglibrary.model.datacontainer.LocationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.location.Location;
import com.banking.bankinglibrary.model.request.beans.LocationInfoObj;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import app.core.common.services.ServiceManager;
import app.core.shared.tab.adapter.LocationListAdapter;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;

/**
 * Branch and ATM locations: a map with a marker per location, a list of them, a search bar and
 * a details view of the selected location. The locations come from the bank, nearest the
 * device's position first, or those whose name holds the searched text.
 */
public class LocationFragment extends ContentFragment implements OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener {

    /**
     * Implemented by the screen that hosts this fragment.
     */
    public interface Callbacks {

        void clearSearchField();

        void updateHeaderVisibility(boolean isFromMyLocationButton);
    }

    /**
     * The fragment that shows the map; touches on the map go to {@code touchListener}.
     */
    public static class TouchableMapFragment extends SupportMapFragment {

        public View.OnTouchListener touchListener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            view.setOnTouchListener((v, event) -> touchListener != null && touchListener.onTouch(v, event));
            return view;
        }
    }

    public TouchableMapFragment mapFragment;

    /** The view that receives touches on the map. */
    public View mapTouchView;

    public GoogleMap map;

    /** Where the camera points, as of its last stop. */
    public LatLng cameraTarget;

    /** The locations shown, in list order. */
    public List<Location> locations;

    /** The position the locations are shown around, passed on to the details. */
    public double latitude;

    public double longitude;

    /** The text searched for, or null for the locations nearest the position. */
    public String searchText;

    public Handler handler;

    public ListView locationList;

    public boolean listVisible;

    public boolean searchActive;

    public EditText searchField;

    /** Says that no location matched. */
    public View searchOverlay;

    /** Clears the search text. */
    public View clearButton;

    /** Shown while locations load. */
    public Dialog loadingDialog;

    /** Whether loading starts as soon as the fragment's activity is created. */
    public boolean autoStart = true;

    /** The screen Back returns to when this screen was not opened from the more-options hub. */
    public Class<?> parentActivity;

    public Window getWindow() {
        return getHostWindow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = getThemedInflater(inflater).inflate(R.layout.map_common_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
        parentActivity = DataManager.getInstance().loggedIn ? MoreOptionsActivity.class : LoginActivity.class;
        mapFragment = (TouchableMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapTouchView = mapFragment.getView();
        mapFragment.getMapAsync(this);
        locationList = (ListView) findView(R.id.location_list);
        locationList.setOnItemClickListener((parent, view, position, id) -> onLocationSelected(position));
        searchOverlay = findView(R.id.search_overlay);
        clearButton = findView(R.id.location_search_clear);
        clearButton.setOnClickListener(v -> searchLocation(""));
        findView(R.id.location_list_button).setOnClickListener(v -> onListButtonClicked());
        searchField = (EditText) findView(R.id.location_search_field);
        searchField.setOnEditorActionListener((v, actionId, event) -> {
            onSearchSubmitted();
            return true;
        });
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onSearchTextChanged(s.toString());
            }
        });
        View searchThisArea = getActivity().findViewById(R.id.search_this_area);
        if (searchThisArea != null) {
            searchThisArea.setOnClickListener(v -> {
                v.setVisibility(View.GONE);
                latitude = map.getCameraPosition().target.latitude;
                longitude = map.getCameraPosition().target.longitude;
                searchActive = false;
                searchText = null;
                resetSearch();
                startLoading();
            });
        }
        initAnimations();
        setupListAdapter();
        restoreState(savedInstanceState);
        if (autoStart) {
            showCurrentLocation();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnMarkerClickListener(this);
        map.setOnCameraMoveStartedListener(this);
        map.setOnCameraIdleListener(this);
        cameraTarget = map.getCameraPosition().target;
    }

    @Override
    public void onCameraIdle() {
        cameraTarget = map.getCameraPosition().target;
    }

    /** Sets up the animations the fragment plays; the list and map here switch without one. */
    public void initAnimations() {
    }

    /**
     * Asks the bank for the locations around the position (or matching the search text), behind
     * a loading dialog. Does nothing while a load is running.
     */
    public void startLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = ProgressDialog.show(getHostContext(), null, getString(R.string.locations_loading));
        ThemeManager.getComponent(ServiceManager.class).send(new LocationInfoObj(latitude, longitude, searchText), this, loadingDialog);
    }

    /** The bank answered: the list and the markers show its locations. */
    @Override
    public void refresh() {
        LocationDataContainer container = (LocationDataContainer) DataManager.getInstance().containers.get(LocationDataContainer.class.getName());
        if (container == null || map == null) {
            return;
        }
        locations = container.getList() != null ? container.getList() : new ArrayList<>();
        setupListAdapter();
        map.clear();
        for (int i = 0; i < locations.size(); i++) {
            map.addMarker(new MarkerOptions().position(position(locations.get(i))).title(locations.get(i).getName())).setTag(i);
        }
        // A search shows its first match; no match is said over the map.
        if (searchActive && !locations.isEmpty()) {
            map.moveCamera(CameraUpdateFactory.newLatLng(position(locations.get(0))));
        }
        searchOverlay.setVisibility(locations.isEmpty() ? View.VISIBLE : View.GONE);
        onLocationsLoaded(true);
    }

    private static LatLng position(Location location) {
        return new LatLng(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude()));
    }

    /** Called once loaded locations are shown. */
    public void onLocationsLoaded(boolean listReady) {
    }

    public void setupListAdapter() {
        locationList.setAdapter(new LocationListAdapter(getHostContext(), 0, locations != null ? locations : new ArrayList<>()));
    }

    /** Opens the location's details on their own screen. */
    public void showDetails(int position) {
        startActivity(new Intent(getHostContext(), LocationDetailActivity.class)
                .putExtra("position", position)
                .putExtra("KEY_LATITUDE", latitude)
                .putExtra("KEY_LONGITUDE", longitude));
    }

    public void onLocationSelected(int position) {
        showDetails(position);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        onLocationSelected((Integer) marker.getTag());
        return true;
    }

    /** A drag on the map offers to search the area it now shows. */
    @Override
    public void onCameraMoveStarted(int reason) {
        View searchThisArea = getActivity().findViewById(R.id.search_this_area);
        if (reason == REASON_GESTURE && searchThisArea != null) {
            searchThisArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends any search and loads the locations around the device's position. Without a position
     * (location is off) the location settings are opened, and their result (11111) goes to the
     * screen.
     */
    public void showCurrentLocation() {
        searchActive = false;
        searchText = null;
        resetSearch();
        LocationServices.getFusedLocationProviderClient(getHostContext()).getLastLocation().addOnSuccessListener(position -> {
            if (position == null) {
                getActivity().startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 11111);
                return;
            }
            latitude = position.getLatitude();
            longitude = position.getLongitude();
            if (map != null) {
                map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
            }
            startLoading();
        });
    }

    public void toggleList() {
        listVisible = !listVisible;
        locationList.setVisibility(listVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toggleView() {
        onListButtonClicked();
    }

    public void onListButtonClicked() {
        searchActive = false;
        toggleList();
        updateSearchBar(true);
    }

    /** Shows or hides the search bar and lets the screen match its list and map items. */
    public void updateSearchBar(boolean visible) {
        findView(R.id.location_search_bar).setVisibility(visible ? View.VISIBLE : View.GONE);
        if (getActivity() instanceof Callbacks) {
            ((Callbacks) getActivity()).updateHeaderVisibility(true);
        }
    }

    /** Searches the bank's locations by name; a blank text shows those near the position. */
    public void searchLocation(String text) {
        if (text == null || text.trim().isEmpty()) {
            showCurrentLocation();
        } else {
            searchActive = true;
            searchText = text.trim();
            startLoading();
        }
    }

    /** Clearing the text of a search ends the search. */
    public void onSearchTextChanged(String newText) {
        boolean blank = newText == null || newText.trim().isEmpty();
        clearButton.setVisibility(blank ? View.GONE : View.VISIBLE);
        if (blank && searchActive) {
            showCurrentLocation();
        }
    }

    public void onSearchSubmitted() {
        searchLocation(searchField.getText().toString());
    }

    /** Empties the search fields and hides the no-match note. */
    public void resetSearch() {
        if (searchField != null && searchField.length() > 0) {
            searchField.getText().clear();
        }
        if (getActivity() instanceof Callbacks) {
            ((Callbacks) getActivity()).clearSearchField();
        }
        if (searchOverlay != null) {
            searchOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onDispatchKeyEvent(KeyEvent event) {
        return handleKeyEvent(event);
    }

    /** Returns true when this fragment used the key; here it leaves every key to the screen. */
    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    /** Called after this fragment handled Back; nothing is left to do here. */
    public void onBackHandled() {
    }

    /** Restores what onSaveInstanceState kept; this fragment keeps nothing of its own. */
    public void restoreState(Bundle savedInstanceState) {
    }

    /** When the screen gets focus, its list and map items follow the list's visibility. */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && getActivity() instanceof Callbacks) {
            ((Callbacks) getActivity()).updateHeaderVisibility(true);
        }
    }
}
