package mobile.shared.core.utils;

import android.content.pm.PackageManager;
import android.content.res.Configuration;

/**
 * What the device can do and how large it is.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** True on screens of at least 600dp in their smallest width. */
    public static boolean isTablet() {
        Configuration configuration = AppUtils.context.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }

    /** True when the device has telephony and so can place phone calls. */
    public static boolean canPlaceCalls() {
        return AppUtils.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
