package app.core.common.screens;

import com.banking.bankinglibrary.activities.JackHenryZelleActivity;

/**
 * Connects the Zelle fragment to its hosting screen.
 */
public class JackHenryZelleListener {

    public final JackHenryZelleActivity activity;

    public JackHenryZelleListener(JackHenryZelleActivity activity) {
        this.activity = activity;
    }
}
