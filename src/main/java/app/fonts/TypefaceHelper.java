package app.fonts;

import android.content.Context;
import android.graphics.Typeface;

import com.banking.bankinglibrary.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import mobile.shared.core.utils.AppUtils;

/**
 * Typefaces and spoken texts for the app's text views.
 */
public class TypefaceHelper {

    /**
     * The typeface for a style code. The app ships no font files, so every code gives the system
     * default typeface.
     */
    public static Typeface getTypeface(Context context, int style) {
        return Typeface.DEFAULT;
    }

    /**
     * The text a screen reader speaks for an amount: "$1,234.5" gives "1234 dollars and 50 cents".
     * An amount that is not a number is returned as it is.
     */
    public static String getAmountDescription(String amount) {
        if (amount == null) {
            return null;
        }
        try {
            String[] parts = new BigDecimal(amount.replaceAll("[^0-9.-]", ""))
                    .setScale(2, RoundingMode.HALF_UP).toPlainString().split("\\.");
            return AppUtils.getFormattedString(R.string.amount_description, parts[0], parts[1]);
        } catch (NumberFormatException e) {
            return amount;
        }
    }
}
