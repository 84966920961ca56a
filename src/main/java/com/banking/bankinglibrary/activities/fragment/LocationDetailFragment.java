/*
 * Fills a detail layout with one entry of the shared location list: the intent's position picks
 * the entry, and the straight-line distance from the user's coordinates in the intent is shown in
 * miles. Without loaded location data or a position extra, the layout is returned unfilled.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.core.content.ContentFragment;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.LocationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.location.Location;

import mobile.shared.core.data.DataManager;

/**
 * Details of one location. The hosting screen's intent says which: "position" in the location
 * list, with the user's position under "KEY_LATITUDE" and "KEY_LONGITUDE".
 */
public class LocationDetailFragment extends ContentFragment {

    /** The location's name and its distance from the user's position. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getThemedInflater(inflater).inflate(R.layout.location_detail_layout, container, false);
        Intent intent = getHostIntent();
        LocationDataContainer data = (LocationDataContainer) DataManager.getInstance().containers.get(LocationDataContainer.class.getName());
        if (data != null && intent.hasExtra("position")) {
            Location location = data.getList().get(intent.getIntExtra("position", 0));
            // One slot is enough, since distanceBetween puts the distance in metres at index 0.
            float[] meters = new float[1];
            // Missing user coordinates default to 0, 0, and the location's string coordinates are
            // parsed. Metres become miles by dividing by 1609.344, so 3218.688 m shows as 2.0.
            android.location.Location.distanceBetween(intent.getDoubleExtra("KEY_LATITUDE", 0), intent.getDoubleExtra("KEY_LONGITUDE", 0),
                    Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude()), meters);
            ((TextView) findView(R.id.location_name)).setText(location.getName());
            ((TextView) findView(R.id.location_distance)).setText(getString(R.string.location_distance, meters[0] / 1609.344f));
        }
        return rootView;
    }
}
