package mobile.shared.core.utils;

import android.content.Context;

import mobile.shared.core.data.DataManager;
import mobile.shared.core.listeners.KeyEventListener;

/**
 * The app's one inactivity timer. Every key or touch resets and starts it; the session counts
 * as timed out when more than DataManager.sessionTimeout milliseconds have passed since the last
 * reset. A timeout of 0 or less (no session) never times out.
 */
public final class TimerUtils {

    private static final TimerUtils INSTANCE = new TimerUtils();

    /** When the screen in front was paused (ms since the epoch); 0 when never paused. */
    public long pausedAt;
    /** The controller in front, which feeds the timer its key and touch events; null while none. */
    public KeyEventListener listener;
    /** The screen that last stopped the timer when it was paused. */
    public Context context;
    /** Time of the last reset (ms since the epoch); 0 before the first. */
    private long lastResetAt;
    private boolean running;

    private TimerUtils() {
    }

    public static TimerUtils getInstance() {
        return INSTANCE;
    }

    /** Restarts the countdown from now. */
    public synchronized void reset() {
        lastResetAt = System.currentTimeMillis();
    }

    public synchronized void start() {
        if (lastResetAt == 0) {
            lastResetAt = System.currentTimeMillis();
        }
        running = true;
    }

    public synchronized void stop() {
        running = false;
    }

    /** True when the session timeout has passed between the last reset and now. */
    public synchronized boolean isTimedOut(long now) {
        long timeout = DataManager.getInstance().sessionTimeout;
        return timeout > 0 && lastResetAt > 0 && now - lastResetAt >= timeout;
    }
}
