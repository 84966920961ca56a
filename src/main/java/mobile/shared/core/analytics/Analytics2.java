package mobile.shared.core.analytics;

import android.app.Activity;

import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports screens and events to App Center Analytics. A screen tracks between
 * {@link #startTracking(Activity)} (onResume) and {@link #stopTracking()} (onPause); what it
 * reports then carries the screen's name and index.
 */
public final class Analytics2 {

    private static String currentScreen;
    private static int screenIndex = -1;

    private Analytics2() {
    }

    public static synchronized void startTracking(Activity activity) {
        currentScreen = activity != null ? activity.getClass().getSimpleName() : null;
    }

    public static synchronized void stopTracking() {
        currentScreen = null;
        screenIndex = -1;
    }

    /** The index of the part of the current screen being shown. */
    public static synchronized void setScreenIndex(int index) {
        screenIndex = index;
    }

    public static void trackScreen(AnalyticsScreen screen) {
        track("screen", screen.name());
    }

    public static void trackScreen(ScreenName screen) {
        track("screen", screen.name());
    }

    public static void trackScreen(TrackingEvent screen) {
        track("screen", screen.name());
    }

    public static void trackEvent(AnalyticsEvent event) {
        track("event", event.name());
    }

    private static synchronized void track(String kind, String name) {
        Map<String, String> properties = new HashMap<>();
        properties.put("kind", kind);
        if (currentScreen != null) {
            properties.put("activity", currentScreen);
        }
        if (screenIndex >= 0) {
            properties.put("screenIndex", String.valueOf(screenIndex));
        }
        Analytics.trackEvent(name, properties);
    }
}
