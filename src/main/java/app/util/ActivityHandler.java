package app.util;

/**
 * Holds, for the whole app, the time already lapsed on the session timer, which the capture
 * screens take over.
 */
public final class ActivityHandler {

    private static ActivityHandler instance;

    /** Milliseconds lapsed on the session timer. */
    public long timeLapsed;

    private ActivityHandler() {
    }

    public static synchronized ActivityHandler getInstance() {
        if (instance == null) {
            instance = new ActivityHandler();
        }
        return instance;
    }
}
