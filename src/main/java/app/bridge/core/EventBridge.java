/*
 * Turns a "raiseEvent" request into an Event handed to the host's EventListener. eventParams
 * arrives as JSON text and is flattened into a string map. eventType and eventProduct are looked
 * up by enum constant name. Nothing is sent through the response sink, so the page gets no reply
 * for a raised event, and other methods are ignored.
 */
package app.bridge.core;

import android.content.Context;

import app.bridge.events.Event;
import app.bridge.events.EventListener;
import app.bridge.events.EventProduct;
import app.bridge.events.EventType;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBridge extends Bridge {
    public EventListener eventListener;

    public EventBridge(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void handle(BridgeRequest request, ResponseSink responseSink, Context context) {
        switch (request.method) {
            case "raiseEvent":
                String eventId = request.params.get("eventId");
                String eventParamsString = request.params.get("eventParams");
                HashMap<String, String> eventParams = new HashMap<>();
                // Invalid eventParams JSON is only logged, and entries read before the failure
                // stay in the map, so the event may carry partial or no parameters.
                if (eventParamsString != null) {
                    try {
                        JSONObject eventParamsJson = new JSONObject(eventParamsString);
                        Iterator<String> it = eventParamsJson.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            String value = eventParamsJson.getString(key);
                            eventParams.put(key, value);
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
                // A raised event carries an INFORMATION-level error whose message is the eventId.
                BridgeError error = new BridgeError(Severity.INFORMATION, ErrorCode.EVENT_RAISED, eventId);
                EventType eventType = EventType.UNSPECIFIED;
                EventProduct eventProduct = EventProduct.UNSPECIFIED;
                if (request.params != null) {
                    if (request.params.containsKey("eventType")) {
                        String eventTypeText = request.params.get("eventType");
                        try {
                            // valueOf needs the exact constant name, case included: a missing key
                            // keeps UNSPECIFIED, and an unknown name gives NOT_RECOGNIZED.
                            eventType = EventType.valueOf(eventTypeText);
                        } catch (IllegalArgumentException iae) {
                            eventType = EventType.NOT_RECOGNIZED;
                        }
                    }
                    if (request.params.containsKey("eventProduct")) {
                        String eventProductText = request.params.get("eventProduct");
                        try {
                            eventProduct = EventProduct.valueOf(eventProductText);
                        } catch (IllegalArgumentException iae) {
                            eventProduct = EventProduct.NOT_RECOGNIZED;
                        }
                    }
                }
                Event event = new Event(eventId, eventType, eventProduct, error, eventParams);
                eventListener.onEvent(event);
                break;
        }
    }
}
