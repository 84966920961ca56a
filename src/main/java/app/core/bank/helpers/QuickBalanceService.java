package app.core.bank.helpers;

import android.os.Handler;
import android.os.Message;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.QuickBalanceAccount;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.UserSession;

/**
 * The Quick Balance service: its configuration, the call in flight and the callback that
 * receives the result of the next call.
 */
public class QuickBalanceService {

    private static final QuickBalanceService INSTANCE = new QuickBalanceService();

    /**
     * The call in flight, or null.
     */
    public Object pendingCall;

    /**
     * Receives the result of the next call.
     */
    public Object callback;

    private String serviceConfig;

    public static QuickBalanceService getInstance() {
        return INSTANCE;
    }

    /**
     * The configuration that ClientFactory makes the Quick Balance client from.
     */
    public String getServiceConfig() {
        return serviceConfig;
    }

    /**
     * Asks the bank for this device's Quick Balance accounts in their order. The outcome reaches
     * the callback on the main thread: ServiceManager.SUCCESS or ERROR in arg1, the answer in obj.
     */
    public void loadAccounts(Handler.Callback callback) {
        String url = AppUtils.buildUrl(AppUtils.getFormattedString(R.string.qb_balances_url,
                AppUtils.getString(R.string.fiid), UserSession.getPreference("qb_enabled_id")));
        ThemeManager.getComponent(ServiceManager.class).post(url, "", callback,
                "Authorization", UserSession.getPreference("qb_oauth_token"));
    }

    /**
     * The accounts of a successful answer of {@link #loadAccounts}.
     */
    public static List<QuickBalanceAccount> accounts(Message answer) {
        return new Gson().fromJson(JsonParser.parseString((String) answer.obj).getAsJsonObject().get("accounts"),
                new TypeToken<List<QuickBalanceAccount>>() { }.getType());
    }

    /**
     * Takes the response of one call for this service.
     */
    public class ResponseHandler implements Handler.Callback {

        /**
         * The callback for this call; null means the service's {@link #callback}.
         */
        public final Object callback;

        public ResponseHandler(Object callback) {
            this.callback = callback;
        }

        /**
         * Takes the call's outcome (ServiceManager.SUCCESS or ERROR in arg1, the answer in obj).
         * It ends the pending call and reaches the callback when it is a Handler.Callback; the
         * outcome of a dropped call is ignored.
         */
        @Override
        public boolean handleMessage(Message message) {
            if (pendingCall != this) {
                return false;
            }
            pendingCall = null;
            Object target = callback != null ? callback : QuickBalanceService.this.callback;
            return target instanceof Handler.Callback && ((Handler.Callback) target).handleMessage(message);
        }
    }
}
