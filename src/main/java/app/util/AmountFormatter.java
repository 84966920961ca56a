package app.util;

import android.text.TextUtils;

import mobile.shared.core.utils.AppUtils;

/**
 * Formats an amount for display; an empty amount shows as empty text.
 */
public final class AmountFormatter {

    private AmountFormatter() {
    }

    public static CharSequence format(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "";
        }
        return AppUtils.formatAmount(amount);
    }
}
