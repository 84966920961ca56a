package app.listeners;

/**
 * Told when the user's offers have been loaded or changed.
 */
public interface OffersChangedListener {
    /**
     * @param errorMsg the error of the last load, or null when it succeeded
     */
    void onOffersChanged(String errorMsg);
}
