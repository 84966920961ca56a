package shared.core.app.events;

/**
 * Posted on the event bus when a service request has completed; actionCode names the request.
 */
public class ServiceResponseEvent {

    public final int actionCode;

    public ServiceResponseEvent(int actionCode) {
        this.actionCode = actionCode;
    }
}
