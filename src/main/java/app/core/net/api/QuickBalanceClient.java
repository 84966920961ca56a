package app.core.net.api;

import androidx.fragment.app.FragmentActivity;

import app.core.bank.helpers.QuickBalanceService;
import app.core.bank.helpers.ServiceHelper;

/**
 * The client of the Quick Balance service.
 */
public interface QuickBalanceClient {

    /**
     * Whether a call could be sent.
     */
    enum Status {
        SUCCESS,
        FAILURE
    }

    /**
     * Sends the new account order (body, JSON) to url. The response goes to handler.
     */
    Status updateSortOrder(FragmentActivity activity, ClientInfo clientInfo, ServiceHelper serviceHelper, String appId,
                           String token, String url, String fiid, String qbEnabledId, String clientType, String body,
                           QuickBalanceService.ResponseHandler handler);
}
