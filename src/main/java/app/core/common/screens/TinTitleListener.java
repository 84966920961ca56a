package app.core.common.screens;

import android.app.Activity;
import android.view.View;

/**
 * Taps on the TIN title bar of a screen: they let the user choose another TIN.
 */
public class TinTitleListener implements View.OnClickListener {

    public final Activity activity;

    public TinTitleListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
