package shared.core.app.events;

import android.os.Message;

/**
 * Posted on the event bus when a service request has failed. The message's arg2 is the key of
 * the error container in DataManager; requestId names the failed request.
 */
public class ServiceErrorEvent {

    public final Message message;
    public final int requestId;

    public ServiceErrorEvent(Message message, int requestId) {
        this.message = message;
        this.requestId = requestId;
    }
}
