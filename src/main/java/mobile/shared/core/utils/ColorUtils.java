package mobile.shared.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Colour arithmetic, plus the small display helpers (dates, expiry text, alerts) the screens
 * reach through this class.
 */
public final class ColorUtils {

    /** Date formats the bank server sends, tried in order. */
    private static final String[] SERVER_DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "MM/dd/yyyy"
    };

    private ColorUtils() {
    }

    /**
     * Adds amount to each of the red, green and blue channels (a negative amount darkens),
     * keeping each within 0..255 and keeping the alpha.
     */
    public static int adjustBrightness(int color, int amount) {
        int red = clamp(Color.red(color) + amount);
        int green = clamp(Color.green(color) + amount);
        int blue = clamp(Color.blue(color) + amount);
        return Color.argb(Color.alpha(color), red, green, blue);
    }

    /** The colour with its alpha replaced (0..255). */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (clamp(alpha) << 24);
    }

    /** True when the colour's perceived brightness is above the middle. */
    public static boolean isLight(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }

    /**
     * Re-formats a server date with the given pattern (e.g. "MMM d"). Text in no known format is
     * returned unchanged.
     */
    public static String formatDate(String date, String pattern) {
        if (date == null) {
            return null;
        }
        for (String serverPattern : SERVER_DATE_PATTERNS) {
            try {
                Date parsed = new SimpleDateFormat(serverPattern, Locale.US).parse(date);
                if (parsed != null) {
                    return new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed);
                }
            } catch (ParseException e) {
                // try the next format
            }
        }
        return date;
    }

    /**
     * "Expires today", "Expires in 1 day", "Expires in N days", or the expiry date itself when
     * the days left are unknown (negative).
     */
    public static CharSequence getExpiryText(String expiryDate, int daysLeft) {
        if (daysLeft < 0) {
            return expiryDate != null ? "Expires " + formatDate(expiryDate, "MMM d") : "";
        }
        if (daysLeft == 0) {
            return "Expires today";
        }
        return daysLeft == 1 ? "Expires in 1 day" : "Expires in " + daysLeft + " days";
    }

    /** Shows an alert with one OK button that calls the listener. */
    public static void showAlert(Activity activity, int titleRes, int messageRes,
                                 DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
