package shared.core.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * Builds the app's common dialogs.
 */
public class DialogFactory {

    private static final DialogFactory INSTANCE = new DialogFactory();

    public static DialogFactory getInstance() {
        return INSTANCE;
    }

    /**
     * A non-cancelable dialog with a spinning progress bar and the given message.
     */
    public Dialog createProgressDialog(AlertDialog.Builder builder, String message, Activity activity) {
        builder.setMessage(message);
        builder.setView(new ProgressBar(activity));
        builder.setCancelable(false);
        return builder.create();
    }
}
