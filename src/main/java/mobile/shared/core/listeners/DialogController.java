package mobile.shared.core.listeners;

import android.os.Bundle;

/**
 * A screen that shows dialogs on behalf of its fragments. args carries the calling fragment's
 * class name under "Caller Fragment".
 */
public interface DialogController {

    void showFragmentDialog(int dialogId, Bundle args);
}
