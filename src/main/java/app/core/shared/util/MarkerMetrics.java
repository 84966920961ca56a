package app.core.shared.util;

import com.banking.bankinglibrary.R;

import mobile.shared.core.utils.AppUtils;

/**
 * Pixel offsets of the map marker's tip from the point the details panel is placed against,
 * read once from the dimension resources.
 */
public final class MarkerMetrics {

    public static int markerOffsetX;

    public static int markerOffsetY;

    private static boolean loaded;

    private MarkerMetrics() {
    }

    public static void load() {
        if (!loaded) {
            markerOffsetX = AppUtils.context.getResources().getDimensionPixelSize(R.dimen.map_marker_offset_x);
            markerOffsetY = AppUtils.context.getResources().getDimensionPixelSize(R.dimen.map_marker_offset_y);
            loaded = true;
        }
    }
}
