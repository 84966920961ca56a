package mobile.shared.core.listeners;

import app.core.shared.listener.GridClickListener;

/**
 * A controller screen as its fragments and its tablet grid see it.
 */
public interface ControllerListener extends GridClickListener {

    /** Offers the event to the registered fragments until one handles it. */
    void dispatchToFragments(int resourceId);

    /** True while the screen was opened as a bottom navigation item (no transition). */
    boolean isTransitionActive();
}
