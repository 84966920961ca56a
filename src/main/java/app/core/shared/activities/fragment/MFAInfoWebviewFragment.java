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

    @Override
    public void onClick(View v) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
