package app.banking.core.events;

/**
 * Posted on the event bus when an out-of-band service request ends in an error.
 */
public class OOBRequestErrorEvent {

    private final boolean success;

    public OOBRequestErrorEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
