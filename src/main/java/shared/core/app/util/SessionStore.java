package shared.core.app.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept for the length of the user's session.
 */
public final class SessionStore {

    public static final Map<String, String> sessionValues = new ConcurrentHashMap<>();

    private SessionStore() {
    }
}
