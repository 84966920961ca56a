/*
 * Reacts to each finished edit of the amount field. It flags the fragment's amount as entered and
 * has the fragment update its amount rows. On tablets, it also turns on the front capture row once
 * the text parses to more than zero.
 */
package app.checkdeposit;

import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.theme.ThemeManager;
import mobile.shared.core.utils.DeviceUtils;

/**
 * Marks the amount as entered and updates the rows that depend on it. On tablets, a positive
 * amount enables the front capture row.
 */
public class AmountTextWatcher implements TextWatcher {

    public final CheckDepositFragment fragment;

    public AmountTextWatcher(CheckDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        fragment.amountEntered = true;
        fragment.updateAmountRows();
        if (DeviceUtils.isTablet()) {
            // All whitespace is stripped, not just the ends, so " 1 2.5 " is read as 12.5.
            String amountText = text.toString().trim().replaceAll("\\s", "");
            float amount = 0;
            if (!TextUtils.isEmpty(amountText)) {
                try {
                    // Text that is not a plain number, such as "12,50", counts as 0 and leaves the
                    // row as it is.
                    amount = Float.parseFloat(amountText);
                } catch (NumberFormatException e) {
                    amount = 0;
                }
            }
            // This only enables the row: a later amount of 0 or less does not disable it again.
            if (amount > 0) {
                fragment.frontImage.setColorFilter(ThemeManager.getIconColor(), PorterDuff.Mode.SRC_ATOP);
                fragment.frontRow.setEnabled(true);
                fragment.frontRow.setOnClickListener(fragment.frontClickListener);
            }
        }
    }
}
