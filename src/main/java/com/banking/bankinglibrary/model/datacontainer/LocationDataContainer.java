package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.location.Location;

import java.util.List;

/**
 * The branch and ATM locations, cached in DataManager under this class's name.
 */
public class LocationDataContainer {

    private List<Location> list;

    public List<Location> getList() {
        return list;
    }
}
