package shared.core.app.errors.dialog;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;

import mobile.shared.core.utils.AppUtils;

/**
 * Turns the error a request failed with into what its error dialog shows.
 */
public class ErrorDialogFactory {

    /**
     * A session error ("SESSION_TIMEOUT" type) signs the user out; any other error shows its
     * message (or the server error text when it has none) and closes the dialog.
     */
    public ErrorDetails createErrorDetails(int requestId, ErrorDataContainer error) {
        String title = AppUtils.getString(R.string.AlertTitle_Sorry);
        if (error != null && "SESSION_TIMEOUT".equalsIgnoreCase(error.getErrorType())) {
            return new ErrorDetails(title, error.getErrorMessage(), ErrorDetails.ErrorAction.SESSION_TIMEOUT);
        }
        String message = error != null && !TextUtils.isEmpty(error.getErrorMessage())
                ? error.getErrorMessage()
                : AppUtils.getString(R.string.AlertMessage_BackendServerError);
        return new ErrorDetails(title, message, ErrorDetails.ErrorAction.DISMISS);
    }
}
