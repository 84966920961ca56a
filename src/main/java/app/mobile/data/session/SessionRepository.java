package app.mobile.data.session;

import com.banking.bankinglibrary.R;

import java.util.Locale;
import java.util.UUID;

import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.UserSession;

/**
 * The signed-in session's values that the REST clients send with every request. A value the
 * session does not hold is sent empty.
 */
public class SessionRepository {

    public String getInstitutionId() {
        return AppUtils.getString(R.string.fiid);
    }

    public String getSessionId() {
        return orEmpty(UserSession.getValue("SESSION_ID"));
    }

    public String getInstitutionUserId() {
        return orEmpty(UserSession.getUserId());
    }

    public String getUserAgent() {
        return AppUtils.getAppName() + "/" + AppUtils.getAppVersion();
    }

    public String getOriginatingIp() {
        return "";
    }

    public String getOfferingId() {
        return AppUtils.context.getPackageName();
    }

    /** A new id for each request; the server echoes it back. */
    public String getTransactionId() {
        return UUID.randomUUID().toString();
    }

    public String getAcceptLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    public String getAppId() {
        return AppUtils.getString(R.string.intuit_appid);
    }

    /**
     * The Authorization header for a request to host; methodCode is 1 POST, 2 GET, 3 DELETE,
     * 4 PUT. The session id is the bearer token for every host and method.
     */
    public String getAuthorization(String host, int methodCode) {
        return "Bearer " + getSessionId();
    }

    public String customerId() {
        return orEmpty(DataManager.getInstance().customerId);
    }

    public String institutionUserId() {
        return getInstitutionUserId();
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }
}
