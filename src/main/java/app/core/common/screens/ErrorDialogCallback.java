package app.core.common.screens;

import android.app.Activity;

import shared.core.app.activities.DialogActionListener;

/**
 * The error dialog listener of the Zelle screen.
 */
public class ErrorDialogCallback extends DialogActionListener {

    public ErrorDialogCallback(Activity activity) {
        super(activity);
    }
}
