package shared.core.app.activities;

import android.app.Activity;

import com.banking.bankinglibrary.controller.IFSActivityController;

import shared.core.app.errors.dialog.ErrorDetails;
import shared.core.app.errors.dialog.ErrorDialogFragment;

/**
 * Carries out an error dialog's action on the screen that showed it.
 */
public class DialogActionListener implements ErrorDialogFragment.ActionListener {

    public final Activity activity;

    public DialogActionListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * BACK closes the screen; SESSION_TIMEOUT signs out through the screen's logout; DISMISS only
     * closes the dialog.
     */
    @Override
    public void onErrorAction(ErrorDetails.ErrorAction action) {
        if (ErrorDetails.ErrorAction.BACK.equals(action)) {
            activity.finish();
        } else if (ErrorDetails.ErrorAction.SESSION_TIMEOUT.equals(action)
                && activity instanceof IFSActivityController) {
            ((IFSActivityController) activity).handleLogout();
        }
    }
}
