/*
 * Builds a one-button alert dialog from an ErrorDetails and reports the chosen action to a
 * listener. newInstance packs the title, message and action into the fragment's arguments and
 * keeps the listener in a public field. onCreateDialog reads the arguments back, using DISMISS
 * when no action is stored, and the OK button hands that action to the listener if one is set. The
 * arguments survive re-creation through the empty constructor, but actionListener does not, so it
 * stays null until something sets it again.
 */
package shared.core.app.errors.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * An error dialog with one OK button. Its arguments carry the title ("extra_title"), the message
 * ("extra_message") and the action ("extra_action"); the button passes the action to the action
 * listener.
 */
public class ErrorDialogFragment extends DialogFragment {

    /** Carries out the action of a confirmed error. */
    public interface ActionListener {

        /**
         * Receives the action read from the arguments when the user taps OK.
         */
        void onErrorAction(ErrorDetails.ErrorAction action);
    }

    public ActionListener actionListener;

    /**
     * Empty constructor the fragment framework uses to re-create the fragment; build new dialogs
     * with newInstance instead.
     */
    public ErrorDialogFragment() {
    }

    public static ErrorDialogFragment newInstance(ErrorDetails details, ActionListener listener) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_title", details.title);
        args.putString("extra_message", details.message);
        // The enum is Serializable, so the action can travel in the bundle.
        args.putSerializable("extra_action", details.action);
        fragment.setArguments(args);
        // Kept outside the bundle, so it is lost whenever the fragment is re-created.
        fragment.actionListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment shown without arguments gets an empty bundle, which gives a null title and
        // message and the DISMISS default.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final ErrorDetails.ErrorAction action = args.getSerializable("extra_action") != null
                ? (ErrorDetails.ErrorAction) args.getSerializable("extra_action")
                : ErrorDetails.ErrorAction.DISMISS;
        return new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString("extra_title"))
                .setMessage(args.getString("extra_message"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener the tap only closes the dialog.
                        if (actionListener != null) {
                            actionListener.onErrorAction(action);
                        }
                    }
                })
                .create();
    }
}
