package mobile.shared.core.data;

import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.banking.core.session.SessionDataHolder;
import shared.core.app.base.StartupManager;

/**
 * The app's in-memory data for one process: the data containers the service layer stores
 * (keyed by the container's class name), the errors of failed requests (keyed by the request's
 * key, a message's arg2), the session state and the flags the screens read.
 */
public final class DataManager {

    /** Session length used when a sign-in starts a session without one. */
    public static final long DEFAULT_SESSION_TIMEOUT = 10 * 60 * 1000L;

    private static final DataManager INSTANCE = new DataManager();

    /** Data containers keyed by class name. */
    public final Map<String, Object> containers = Collections.synchronizedMap(new HashMap<String, Object>());
    /** Errors of failed requests, keyed by the request key. */
    private final Map<Integer, ErrorDataContainer> errorContainers =
            Collections.synchronizedMap(new HashMap<Integer, ErrorDataContainer>());

    /** True while a user is signed in in this process. */
    public boolean loggedIn;
    /**
     * Inactivity timeout of the session in milliseconds; -1 while no session was started in
     * this process.
     */
    public long sessionTimeout = -1;
    public boolean bottomNavigationEnabled = true;
    public boolean fingerprintEnabled;
    public boolean tinEnabled;
    public TINAccountsDataContainer tinAccounts;
    public String customerId;
    public String billPayUserId;
    public String rdcSessionId;
    public StartupManager.StartupObserver startupObserver;

    private DataManager() {
    }

    public static DataManager getInstance() {
        return INSTANCE;
    }

    /**
     * Signing in starts a session (with the default timeout when none is set); signing out ends
     * it.
     */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        if (loggedIn && sessionTimeout <= 0) {
            sessionTimeout = DEFAULT_SESSION_TIMEOUT;
        }
    }

    public String getCustomerId() {
        return customerId;
    }

    public ErrorDataContainer getError(int key) {
        return errorContainers.get(key);
    }

    public ErrorDataContainer getErrorContainer(int key) {
        return errorContainers.get(key);
    }

    /** Stores the error under the key; null removes it. */
    public void setErrorContainer(int key, ErrorDataContainer error) {
        if (error == null) {
            errorContainers.remove(key);
        } else {
            errorContainers.put(key, error);
        }
    }

    /**
     * Ends the session: signed out, no session timeout, no stored data or errors, nothing in the
     * session's data store.
     */
    public void endSession() {
        loggedIn = false;
        sessionTimeout = -1;
        containers.clear();
        errorContainers.clear();
        customerId = null;
        billPayUserId = null;
        rdcSessionId = null;
        tinEnabled = false;
        tinAccounts = null;
        SessionDataHolder.DataStore store = SessionDataHolder.getDataStore();
        store.headerMap.clear();
        store.fiCustomerId = null;
        store.authId = null;
        store.approvalDeclineDataContainer = new SessionDataHolder.ApprovalDeclineDataContainer();
    }
}
