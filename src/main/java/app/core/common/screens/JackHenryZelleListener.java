package app.core.common.screens;

import android.os.Handler;
import android.os.Message;

import com.banking.bankinglibrary.activities.JackHenryZelleActivity;

import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;
import shared.core.app.errors.dialog.ErrorDialogFactory;

/**
 * Connects the Zelle fragment to its hosting screen: the answer to the fragment's request
 * refreshes the fragment, or shows the screen's error dialog.
 */
public class JackHenryZelleListener implements Handler.Callback {

    public final JackHenryZelleActivity activity;

    public JackHenryZelleListener(JackHenryZelleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (activity.isDestroyed()) {
            return true;
        }
        if (message.arg1 == ServiceManager.SUCCESS) {
            activity.zelleFragment.refresh();
        } else {
            activity.showErrorDialog(ThemeManager.getComponent(ErrorDialogFactory.class).createErrorDetails(
                    message.what, DataManager.getInstance().getErrorContainer(message.arg2)));
        }
        return true;
    }
}
