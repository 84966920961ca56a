package mobile.shared.core.analytics;

/**
 * Screens the app reports when they are shown.
 */
public enum AnalyticsScreen {
    CHECK_IMAGE,
    LOCATIONS,
    MCW_TRANSACTION_SAVED
}
