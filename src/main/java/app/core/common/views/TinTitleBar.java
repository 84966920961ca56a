package app.core.common.views;

import android.view.View;
import android.widget.TextView;

import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;

import app.core.common.screens.TinTitleListener;

/**
 * The bar above a screen's content that names the TIN the screen works for. Taps go to the
 * listener given in setup.
 */
public class TinTitleBar {

    public final View view;

    public TinTitleBar(View view) {
        this.view = view;
    }

    /** Shows or hides the bar and sets who handles taps on it. */
    public void setup(boolean visible, TinTitleListener listener) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        view.setOnClickListener(listener);
    }

    /** Shows the bar with the TIN's name. */
    public void setSelectedAccount(TINAccount account) {
        if (view instanceof TextView) {
            ((TextView) view).setText(account != null ? account.getLocationName() : null);
        }
        view.setVisibility(View.VISIBLE);
    }
}
