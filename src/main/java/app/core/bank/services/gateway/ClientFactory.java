package app.core.bank.services.gateway;

import app.core.net.api.QuickBalanceClient;

/**
 * Makes the clients of the bank's services.
 */
public final class ClientFactory {

    private ClientFactory() {
    }

    /**
     * Makes the Quick Balance client for the given service configuration and environment.
     */
    public static QuickBalanceClient create(String serviceConfig, String environment) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
