package app.checkdeposit;

import mobile.shared.core.fragments.Refreshable;

/**
 * Holds the fragment whose dialog is showing, so the shared dialog key listener can route key
 * events back to it together with DialogManager.dialogId.
 */
public final class DialogHelper {

    public static Refreshable fragment;

    private DialogHelper() {
    }
}
