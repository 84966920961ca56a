package app.util;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * Hand-off to and from the check capture screen.
 */
public final class ActivityResultUtils {

    private ActivityResultUtils() {
    }

    /** Adds what the capture screen needs for the side to the intent that starts it. */
    public static void prepareCapture(FragmentActivity activity, Intent intent, int side) {
        throw new UnsupportedOperationException("not joined yet");
    }

    /** Handles the capture screen's result when the capture was cancelled. */
    public static void handleCanceled(Intent data) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
