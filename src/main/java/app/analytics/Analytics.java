package app.analytics;

import mobile.shared.core.analytics.Analytics2;
import mobile.shared.core.analytics.AnalyticsEvent;

/**
 * Records a user action with the app's analytics.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void track(AnalyticsEvent event) {
        Analytics2.trackEvent(event);
    }
}
