package mobile.shared.core.listeners;

/**
 * A controller screen as its fragments and its tablet grid see it.
 */
public interface ControllerListener {

    /** Offers the event to the registered fragments until one handles it. */
    void dispatchToFragments(int resourceId);

    /** True while the screen was opened as a bottom navigation item (no transition). */
    boolean isTransitionActive();

    /** The tablet grid selected the item at the index. */
    void onGridIndexChanged(int index);
}
