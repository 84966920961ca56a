/*
 * Analytics2 reports each constant's name() as the event name, so renaming one changes what is
 * reported.
 */
package mobile.shared.core.analytics;

/**
 * User actions the app reports.
 */
public enum AnalyticsEvent {
    CALL,
    LOGOUT_FROM_ACTIONBAR,
    RDC_DEPOSIT_CHECK,
    TRACK_APPROVALS,
    TRACK_APPROVAL_DETAILS_PAYMENTS,
    TRACK_APPROVAL_DETAILS_TEMPLATES,
    TRACK_APPROVAL_DETAILS_USERS
}
