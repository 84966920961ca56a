/*
 * createAlertDialog puts the title and message into the fragment's arguments and sets the OK
 * listener on a field. onCreateDialog later reads both to build an AppCompat alert dialog.
 */
package app.lib.core.screens.common.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Builds simple alert dialogs: a title, a message and an OK button.
 */
public final class AlertDialogHelper {

    private AlertDialogHelper() {
    }

    /**
     * @param listener told when OK is pressed; may be null
     */
    public static DialogFragment createAlertDialog(String title, String message,
                                                  DialogInterface.OnClickListener listener) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(AlertDialogFragment.KEY_TITLE, title);
        args.putString(AlertDialogFragment.KEY_MESSAGE, message);
        // Title and message go in the arguments so they survive the system recreating the
        // fragment. The listener field does not, so after recreation OK only closes the dialog.
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    /**
     * The dialog fragment that createAlertDialog returns.
     */
    public static class AlertDialogFragment extends DialogFragment {

        static final String KEY_TITLE = "title";
        static final String KEY_MESSAGE = "message";

        DialogInterface.OnClickListener listener;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // This throws for a fragment built without createAlertDialog, because only that method
            // sets the arguments.
            Bundle args = requireArguments();
            return new AlertDialog.Builder(requireContext())
                    .setTitle(args.getString(KEY_TITLE))
                    .setMessage(args.getString(KEY_MESSAGE))
                    .setPositiveButton(android.R.string.ok, listener)
                    .create();
        }
    }
}
