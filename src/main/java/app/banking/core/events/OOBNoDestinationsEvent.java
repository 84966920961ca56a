package app.banking.core.events;

/**
 * Posted on the event bus when the out-of-band step has no destination (phone number) to use.
 */
public class OOBNoDestinationsEvent {

    private final boolean success;

    public OOBNoDestinationsEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
