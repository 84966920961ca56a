package app.core.bank.services.gateway;

import app.core.bank.helpers.QuickBalanceService;
import app.core.common.services.ServiceManager;
import app.core.net.api.QuickBalanceClient;
import app.theme.ThemeManager;

/**
 * Makes the clients of the bank's services.
 */
public final class ClientFactory {

    private ClientFactory() {
    }

    /**
     * Makes the Quick Balance client for the given service configuration and environment. Its
     * calls go through the service layer; the handler's call becomes the service's pending call.
     */
    public static QuickBalanceClient create(String serviceConfig, String environment) {
        return (activity, clientInfo, serviceHelper, appId, token, url, fiid, qbEnabledId, clientType, body, handler) -> {
            QuickBalanceService.getInstance().pendingCall = handler;
            ThemeManager.getComponent(ServiceManager.class).post(url, body, handler, "appId", appId,
                    "Authorization", token, "clientType", clientType, "appName", clientInfo.appName,
                    "appVersion", clientInfo.appVersion, "buildVersion", clientInfo.buildVersion);
            return QuickBalanceClient.Status.SUCCESS;
        };
    }
}
