package app.lib.core.screens;

import android.view.View;

import com.banking.bankinglibrary.activities.SSOErrorActivity;

/**
 * The error screen's close icon: closes the error screen.
 */
public class ErrorCloseClickListener implements View.OnClickListener {

    public final SSOErrorActivity activity;

    public ErrorCloseClickListener(SSOErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
