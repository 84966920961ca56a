package app.core.bank.events;

/**
 * Carries the action of a tapped push notification until a signed-in screen can route it.
 */
public class PushActionsEvent {

    public final String actionName;

    public PushActionsEvent(String actionName) {
        this.actionName = actionName;
    }
}
