package app.banking.core.session;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the data of the current banking session in one store.
 */
public final class SessionDataHolder {

    private static final DataStore dataStore = new DataStore();

    private SessionDataHolder() {
    }

    public static DataStore getDataStore() {
        return dataStore;
    }

    /**
     * The session's data: the headers the server returned (e.g. the state handle), the customer
     * and device ids, and the last approve/decline result.
     */
    public static class DataStore {

        public final Map<String, String> headerMap = new HashMap<>();

        public String fiCustomerId;

        public String authId;

        public ApprovalDeclineDataContainer approvalDeclineDataContainer = new ApprovalDeclineDataContainer();
    }

    /**
     * Result of an approve/decline request.
     */
    public static class ApprovalDeclineDataContainer {

        /** Whether the server holds the out-of-band verification for the next request. */
        public boolean isOobCached;
    }
}
