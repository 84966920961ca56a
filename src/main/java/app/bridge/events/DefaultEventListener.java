package app.bridge.events;

/**
 * The listener a bridge host uses when it is given none: events are dropped.
 */
public class DefaultEventListener implements EventListener {

    public DefaultEventListener() {
    }

    @Override
    public void onEvent(Event event) {
    }
}
