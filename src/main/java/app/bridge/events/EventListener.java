package app.bridge.events;

/**
 * Receives the events of a bridge host.
 */
public interface EventListener {
    void onEvent(Event event);
}
