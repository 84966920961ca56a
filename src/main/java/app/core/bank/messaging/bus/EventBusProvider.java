package app.core.bank.messaging.bus;

import com.squareup.otto.Bus;

import mobile.shared.core.utils.AppUtils;

/**
 * Gives access to the app's event bus.
 */
public final class EventBusProvider {

    private EventBusProvider() {
    }

    public static Bus getInstance() {
        return AppUtils.getEventBus();
    }
}
