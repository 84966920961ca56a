package shared.core.app.errors.dialog;

import java.io.Serializable;

/**
 * What an error dialog shows and what its button does.
 */
public class ErrorDetails implements Serializable {

    /** What happens when the user confirms the error. */
    public enum ErrorAction {
        /** The dialog closes. */
        DISMISS,
        /** The screen closes. */
        BACK,
        /** The session ended: the user is signed out. */
        SESSION_TIMEOUT
    }

    public String title;
    public String message;
    public ErrorAction action = ErrorAction.DISMISS;

    public ErrorDetails() {
    }

    public ErrorDetails(String title, String message, ErrorAction action) {
        this.title = title;
        this.message = message;
        this.action = action;
    }
}
