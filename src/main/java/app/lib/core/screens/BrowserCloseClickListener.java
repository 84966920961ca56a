/*
 * Holds the browser activity and finishes it on a tap, so the screen beneath it in the back stack
 * shows again.
 */
package app.lib.core.screens;

import android.view.View;

import com.banking.bankinglibrary.activities.SSOBrowserActivity;

/**
 * The browser's close icon: closes the browser screen.
 */
public class BrowserCloseClickListener implements View.OnClickListener {

    public final SSOBrowserActivity activity;

    public BrowserCloseClickListener(SSOBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
