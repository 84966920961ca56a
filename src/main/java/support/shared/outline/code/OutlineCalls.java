package support.shared.outline.code;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;

import mobile.shared.core.utils.AppUtils;

/**
 * Calls placed for the controller screens.
 */
public final class OutlineCalls {

    private OutlineCalls() {
    }

    /**
     * Calls the institution's configured phone number (ACTION_CALL; needs CALL_PHONE). Nothing
     * happens when no number is configured.
     */
    public static void placeCall(FISpecificConfiguration configuration) {
        String number = configuration != null && configuration.phone != null
                ? configuration.phone.phoneNumber : null;
        if (TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.context.startActivity(intent);
    }
}
