package app.lib.core.screens;

import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.SSOBrowserActivity;

/**
 * The browser's logout icon: the same action as the action bar's logout item.
 */
public class BrowserLogoutClickListener implements View.OnClickListener {

    public final SSOBrowserActivity activity;

    public BrowserLogoutClickListener(SSOBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleMenuItem(R.id.app_header_logout);
    }
}
