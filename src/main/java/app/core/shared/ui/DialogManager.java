package app.core.shared.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import mobile.shared.core.fragments.Refreshable;

/**
 * Base of the fragments that own dialogs the screen shows for them. It keeps the id of the
 * dialog shown last and routes that dialog's key presses back to its fragment.
 */
public abstract class DialogManager extends Refreshable {

    /** The id of the dialog shown last. */
    public static int dialogId;
    /** Whether the screen in front shows a top menu. */
    public static boolean topMenu = true;

    /** Passes a dialog's key presses to the fragment that owns the dialog. */
    public static class DialogKeyListener implements DialogInterface.OnKeyListener {

        public final Refreshable fragment;

        public DialogKeyListener(Refreshable fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return event.getAction() == KeyEvent.ACTION_DOWN && fragment.onKeyDown(keyCode, event);
        }
    }

    public static boolean hasTopMenu() {
        return topMenu;
    }
}
