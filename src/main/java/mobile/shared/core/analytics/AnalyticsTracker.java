package mobile.shared.core.analytics;

/**
 * Reports user actions of the controller screens.
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void trackEvent(AnalyticsEvent event) {
        Analytics2.trackEvent(event);
    }
}
