package mobile.shared.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Runtime permission requests. An activity's request is in progress while
 * {@link #requestInProgress} is set, a fragment's while {@link #requesting} is set; the caller's
 * onRequestPermissionsResult clears it.
 */
public final class PermissionUtils {

    public static boolean requestInProgress;
    public static boolean requesting;

    private PermissionUtils() {
    }

    /** True when the permission has not been granted yet. */
    public static boolean shouldRequestPermission(Activity activity, String permission) {
        return shouldRequest(activity, permission);
    }

    public static boolean shouldRequest(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        requestInProgress = true;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /** Requests through the fragment, so the result reaches its onRequestPermissionsResult. */
    public static void request(Fragment fragment, String permission, int requestCode) {
        requesting = true;
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }

    /**
     * True when the permission is granted; otherwise requests it (the result reaches the
     * activity's onRequestPermissionsResult) and returns false.
     */
    public static boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (!shouldRequest(activity, permission)) {
            return true;
        }
        requestPermission(activity, permission, requestCode);
        return false;
    }

    /** True when every requested permission was granted (and there was at least one). */
    public static boolean isGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Explains that the permission was denied. With finishOnDismiss the activity closes when the
     * alert is dismissed.
     */
    public static void showDeniedDialog(final Activity activity, int titleRes, int messageRes,
                                        final boolean finishOnDismiss) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finishOnDismiss) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }

    public static void showPermissionDenied(Activity activity, int titleRes, int messageRes,
                                            boolean finishOnDismiss) {
        showDeniedDialog(activity, titleRes, messageRes, finishOnDismiss);
    }
}
