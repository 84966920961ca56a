package app.core.shared.ui;

import android.content.Intent;

import mobile.shared.core.utils.AppUtils;

/**
 * Builds the intents screens use to move between each other.
 */
public final class IntentHelper {

    private IntentHelper() {
    }

    /**
     * An intent that returns to the given screen, closing the screens opened above it.
     */
    public static Intent createReturnIntent(Class<?> parentActivity) {
        Intent intent = new Intent(AppUtils.context, parentActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
