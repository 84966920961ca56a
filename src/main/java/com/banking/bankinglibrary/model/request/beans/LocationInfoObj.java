/*
 * Builds the location search request from a latitude, a longitude and a search text, all final and
 * fixed at construction. They are parcelled after BaseInfoObj's fields, and the answer fills
 * LocationDataContainer.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;

import com.banking.bankinglibrary.model.datacontainer.LocationDataContainer;

/**
 * Requests the branch and ATM locations (action code 1030): those whose name holds the search
 * text (all without one), nearest the position first.
 */
public class LocationInfoObj extends BaseInfoObj {

    public static final Creator<LocationInfoObj> CREATOR = new Creator<LocationInfoObj>() {
        @Override
        public LocationInfoObj createFromParcel(Parcel in) {
            return new LocationInfoObj(in);
        }

        @Override
        public LocationInfoObj[] newArray(int size) {
            return new LocationInfoObj[size];
        }
    };

    /**
     * Stored as plain doubles and parcelled with writeDouble, so the exact values round-trip
     * unchanged.
     */
    private final double latitude;
    private final double longitude;
    private final String searchText;

    public LocationInfoObj(double latitude, double longitude, String searchText) {
        super(1030);
        this.latitude = latitude;
        this.longitude = longitude;
        this.searchText = searchText;
    }

    protected LocationInfoObj(Parcel in) {
        super(in);
        // Reads back in write order: latitude, then longitude, then the text. Swapping the two
        // doubles would silently swap the coordinates, because both have the same type and no
        // error would occur.
        latitude = in.readDouble();
        longitude = in.readDouble();
        searchText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(searchText);
    }

    @Override
    public Class<?> getContainerClass() {
        return LocationDataContainer.class;
    }
}
