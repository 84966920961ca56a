// Stands in for the QR code scanner (a camera device): it hands the reader the code that a run or test gives it.
package com.app.core.scanner;

import android.os.Handler;
import android.os.Looper;

import com.app.core.events.DecodeEvent;
import com.app.core.events.ReaderErrorEvent;

import mobile.shared.core.fragments.Refreshable;
import mobile.shared.core.utils.AppUtils;

/**
 * The QR code reader of the capture screen. Instead of a camera image it reads {@link #code}
 * (a run sets it with the system property "qrcode"), the text of an ATM's code:
 * "interactionId:atmId". Each time it is resumed with a code it posts a DecodeEvent, or a
 * ReaderErrorEvent for text that is no ATM code, on the app's event bus.
 */
public class QRCodeReaderFragment extends Refreshable {

    public enum ErrorType {
        UNREADABLE_CODE
    }

    public static String code = System.getProperty("qrcode");

    @Override
    public void onResume() {
        super.onResume();
        final String text = code;
        if (text != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                String[] parts = text.split(":");
                AppUtils.getEventBus().post(parts.length == 2 ? new DecodeEvent(parts[0], parts[1])
                        : new ReaderErrorEvent(ErrorType.UNREADABLE_CODE));
            });
        }
    }
}
