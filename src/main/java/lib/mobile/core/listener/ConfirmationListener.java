package lib.mobile.core.listener;

/**
 * Implemented by the screen that shows confirmation dialogs on behalf of its fragments.
 */
public interface ConfirmationListener {

    /**
     * @param message the text the dialog shows
     * @param tapArea the label of the area the user taps to confirm
     */
    void showConfirmation(String message, String tapArea);
}
