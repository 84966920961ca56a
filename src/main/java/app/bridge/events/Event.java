package app.bridge.events;

import app.bridge.core.BridgeError;

import java.util.HashMap;

/**
 * An event raised by the page or by the bridge itself, handed to the host's {@link EventListener}.
 */
public class Event {
    public final String id;
    public final EventType type;
    public final EventProduct product;
    public final BridgeError error;
    public final HashMap<String, String> params;

    public Event(String id, EventType type, EventProduct product, BridgeError error, HashMap<String, String> params) {
        this.id = id;
        this.type = type;
        this.product = product;
        this.error = error;
        this.params = params;
    }
}
