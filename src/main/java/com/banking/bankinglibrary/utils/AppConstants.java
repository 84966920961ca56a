package com.banking.bankinglibrary.utils;

/**
 * Constants shared by the screens.
 */
public final class AppConstants {

    private AppConstants() {
    }

    /**
     * The mode a recurring transfer screen opens in, passed by name under
     * "EDIT_SUBSCRIPTION_MODE_KEY". The first two end a create or edit flow; the others show a
     * transfer's details.
     */
    public enum SRTScreenMode {
        CREATE_SUCCESS,
        EDIT_SUCCESS,
        VIEW_DETAILS,
        EDIT_DETAILS,
        SKIP_DETAILS,
        DELETE_DETAILS
    }
}
