package mobile.shared.core.analytics;

/**
 * Screens the app reports when they are shown.
 */
public enum TrackingEvent {
    MFA_EDIT_NUMBER,
    MFA_SECURITY,
    MORE,
    TRACK_MY_SETTINGS_LAUNCH,
    TRACK_PUSHNOTIFICATION_MESSAGES_SELECTED
}
