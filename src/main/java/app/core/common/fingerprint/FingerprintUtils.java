package app.core.common.fingerprint;

import android.content.Context;

import com.banking.bankinglibrary.R;

/**
 * Helpers for the fingerprint login settings.
 */
public final class FingerprintUtils {

    private FingerprintUtils() {
    }

    /** The title of the fingerprint settings screen. */
    public static String getSettingsTitle(Context context) {
        return context.getString(R.string.fingerprint_settings_title);
    }
}
