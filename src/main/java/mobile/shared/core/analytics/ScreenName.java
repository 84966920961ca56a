package mobile.shared.core.analytics;

/**
 * Screens the app reports when they are shown.
 */
public enum ScreenName {
    RDC_MAIN,
    TRACK_QUICKBALANCE_ACCOUNT_SORTING,
    TRACK_QUICKBALANCE_DEVICE_SETTINGS,
    TRACK_QUICKBALANCE_SETTINGS
}
