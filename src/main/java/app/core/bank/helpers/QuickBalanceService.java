package app.core.bank.helpers;

import android.os.Handler;
import android.os.Message;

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
