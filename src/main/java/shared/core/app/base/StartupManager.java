package shared.core.app.base;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.DeadEvent;
import com.squareup.otto.Subscribe;

import mobile.shared.core.utils.AppUtils;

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

        private Object result;

        /**
         * Posts the run's result event on the app's bus, on the main thread. When no screen takes
         * it, it is kept in pendingEvent.
         */
        public void onFinished(final Object event) {
            new Handler(Looper.getMainLooper()).post(() -> {
                synchronized (StartupManager.this) {
                    result = event;
                    Bus bus = AppUtils.getEventBus();
                    bus.register(this);
                    bus.post(event);
                    bus.unregister(this);
                }
            });
        }

        @Subscribe
        public void onDeadEvent(DeadEvent deadEvent) {
            if (deadEvent.event == result) {
                pendingEvent = result;
            }
        }
    }
}
