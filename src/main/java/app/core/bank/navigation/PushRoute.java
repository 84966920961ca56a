package app.core.bank.navigation;

/**
 * Where a push notification's action leads in the legacy navigation: the feature entry to open.
 */
public class PushRoute {

    public final String actionName;
    /** Id of the feature entry to open; null when the action names no known route. */
    public final String featureId;

    public PushRoute(String actionName, String featureId) {
        this.actionName = actionName;
        this.featureId = featureId;
    }
}
