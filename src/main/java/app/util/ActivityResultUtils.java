package app.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.capture.CheckCamera;

import app.base.DepositBaseFragment;

/**
 * Hand-off to and from the check capture screen. A capture returns to the screen that asked for
 * it as a new intent with the side in KEY_CHECK_SIDE; a cancelled one ends with RESULT_CANCELED.
 */
public final class ActivityResultUtils {

    private ActivityResultUtils() {
    }

    /** Adds what the capture screen needs for the side to the intent that starts it: the screen to return to. */
    public static void prepareCapture(FragmentActivity activity, Intent intent, int side) {
        intent.putExtra("KEY_RETURN_SCREEN", activity.getClass().getName());
    }

    /**
     * Takes the picture of the capture screen's side from the camera and stores it as that side's
     * capture; a picture that cannot be decoded comes back as an error with its reason. The
     * capture screen closes either way.
     */
    public static void returnCapture(Activity captureScreen) {
        Intent request = captureScreen.getIntent();
        int side = request.getIntExtra("KEY_CHECK_SIDE", 1001);
        byte[] image = CheckCamera.take(side);
        if (image == null) {
            captureScreen.setResult(Activity.RESULT_CANCELED, new Intent().putExtra("KEY_CHECK_SIDE", side)
                    .putExtra("KEY_TIMER_TIME_LAPSED", request.getLongExtra("KEY_TIMER_TIME_LAPSED", 0)));
        } else {
            if (side == 1002) {
                DepositBaseFragment.backImageBytes = image;
            } else {
                DepositBaseFragment.frontImageBytes = image;
            }
            Intent capture = returnIntent(captureScreen);
            if (BitmapFactory.decodeByteArray(image, 0, image.length) == null) {
                VerifyResult result = new VerifyResult();
                result.errorMessage = captureScreen.getString(R.string.rdc_image_unreadable);
                capture.putExtra("KEY_CHECK_ERROR", true).putExtra("KEY_VERTIFY_ERRORS", result);
            }
            captureScreen.startActivity(capture);
        }
        captureScreen.finish();
    }

    /**
     * The intent that takes the side a capture or review screen shows back to the screen that
     * asked for it (KEY_RETURN_SCREEN, else the deposit screen), as a new intent.
     */
    public static Intent returnIntent(Activity screen) {
        Intent request = screen.getIntent();
        String caller = request.getStringExtra("KEY_RETURN_SCREEN");
        return new Intent().setClassName(screen, caller != null ? caller : DepositCheckActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("KEY_CHECK_SIDE", request.getIntExtra("KEY_CHECK_SIDE", 1001));
    }

    /** A cancelled capture hands back the session time lapsed while the capture screen was open. */
    public static void handleCanceled(Intent data) {
        if (data != null) {
            ActivityHandler.getInstance().timeLapsed = data.getLongExtra("KEY_TIMER_TIME_LAPSED",
                    ActivityHandler.getInstance().timeLapsed);
        }
    }
}
