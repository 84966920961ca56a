package app.core.shared.activities.fragment;

import android.view.View;

import com.app.core.content.ContentFragment;

/**
 * Shows the multi-factor privacy and information page.
 */
public class MFAInfoWebviewFragment extends ContentFragment implements View.OnClickListener {

    /** Closes the screen that shows the page. */
    public void closeScreen() {
        finishHostActivity();
    }

    /** The page itself has no controls of its own; a variant handles the ones it adds. */
    @Override
    public void onClick(View v) {
    }
}
