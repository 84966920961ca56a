package shared.core.app.base;

/**
 * Holds the state of a feature's startup run that outlives its screen: the result event that
 * arrived while no screen could take it. Callers read and write {@link #pendingEvent} under this
 * object's lock.
 */
public class StartupManager {

    private static final StartupManager INSTANCE = new StartupManager();

    /**
     * The startup result event held for the next started screen to post, or null.
     */
    public Object pendingEvent;

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Watches one startup run for this manager. A screen installs a new one each time it starts
     * the run.
     */
    public class StartupObserver {
    }
}
