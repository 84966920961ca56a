package app.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loading and scaling of bitmaps.
 */
public class ImageUtils {

    /**
     * Decodes the image at a content or file URI; null when it cannot be read.
     */
    public static Bitmap loadBitmap(Context context, String uri) {
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri))) {
            return in != null ? BitmapFactory.decodeStream(in) : null;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * Scales a bitmap, keeping its aspect ratio, so that its larger side is maxSize pixels;
     * filter smooths the result. A null bitmap gives null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float maxSize, boolean filter) {
        if (bitmap == null) {
            return null;
        }
        float scale = maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }
}
