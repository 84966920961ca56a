package app.mobile.data.session;

/**
 * The signed-in session's values that the REST clients send with every request.
 */
public class SessionRepository {

    public String getInstitutionId() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String getSessionId() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String getInstitutionUserId() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String getUserAgent() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String getOriginatingIp() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String getOfferingId() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String getTransactionId() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String getAcceptLanguage() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String getAppId() {
        throw new UnsupportedOperationException("not joined yet");
    }

    /**
     * The Authorization header for a request to host; methodCode is 1 POST, 2 GET, 3 DELETE,
     * 4 PUT.
     */
    public String getAuthorization(String host, int methodCode) {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String customerId() {
        throw new UnsupportedOperationException("not joined yet");
    }

    public String institutionUserId() {
        throw new UnsupportedOperationException("not joined yet");
    }
}
