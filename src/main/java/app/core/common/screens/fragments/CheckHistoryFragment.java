package app.core.common.screens.fragments;

import mobile.shared.core.fragments.Refreshable;

/**
 * The deposit history tab of the check deposit screen.
 */
public class CheckHistoryFragment extends Refreshable {

    /** Loads the deposit history again, so a new deposit shows up. */
    public void refreshHistory() {
        refresh();
    }
}
