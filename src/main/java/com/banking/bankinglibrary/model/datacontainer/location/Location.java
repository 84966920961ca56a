package com.banking.bankinglibrary.model.datacontainer.location;

/**
 * One branch or ATM location. The coordinates are decimal degrees, as text.
 */
public class Location {

    private String name;
    private String latitude;
    private String longitude;

    public String getName() {
        return name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
