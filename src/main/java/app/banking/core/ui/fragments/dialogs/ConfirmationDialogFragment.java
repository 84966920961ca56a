package app.banking.core.ui.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import java.io.Serializable;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import mobile.shared.core.utils.AppUtils;

/**
 * A dialog with a title, a message, a confirm button and an optional cancel button. A button
 * posts its message object on the app's event bus, so a subscriber such as the screen that showed
 * the dialog acts on the choice. Serializable message objects are kept in the arguments, so a
 * recreated dialog still posts them.
 */
public class ConfirmationDialogFragment extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_CONFIRM_TITLE = "confirm_title";
    private static final String KEY_CANCEL_TITLE = "cancel_title";
    private static final String KEY_CONFIRM_OBJECT = "confirm_object";
    private static final String KEY_CANCEL_OBJECT = "cancel_object";

    private Object confirmObject;

    private Object cancelObject;

    /**
     * @param confirmObject posted when the confirm button is pressed
     * @param cancelTitle   text of the cancel button; null for no cancel button
     * @param cancelObject  posted when the cancel button is pressed; may be null
     */
    public static ConfirmationDialogFragment newInstance(String title, String message, String confirmTitle,
                                                         Object confirmObject, String cancelTitle,
                                                         Object cancelObject) {
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_CONFIRM_TITLE, confirmTitle);
        args.putString(KEY_CANCEL_TITLE, cancelTitle);
        if (confirmObject instanceof Serializable) {
            args.putSerializable(KEY_CONFIRM_OBJECT, (Serializable) confirmObject);
        }
        if (cancelObject instanceof Serializable) {
            args.putSerializable(KEY_CANCEL_OBJECT, (Serializable) cancelObject);
        }
        fragment.setArguments(args);
        fragment.confirmObject = confirmObject;
        fragment.cancelObject = cancelObject;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        if (confirmObject == null) {
            confirmObject = args.getSerializable(KEY_CONFIRM_OBJECT);
        }
        if (cancelObject == null) {
            cancelObject = args.getSerializable(KEY_CANCEL_OBJECT);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(KEY_TITLE))
                .setMessage(args.getString(KEY_MESSAGE))
                .setPositiveButton(args.getString(KEY_CONFIRM_TITLE), (dialog, which) -> post(confirmObject));
        String cancelTitle = args.getString(KEY_CANCEL_TITLE);
        if (cancelTitle != null) {
            builder.setNegativeButton(cancelTitle, (dialog, which) -> post(cancelObject));
        }
        return builder.create();
    }

    private static void post(Object event) {
        if (event != null) {
            AppUtils.getEventBus().post(event);
        }
    }
}
