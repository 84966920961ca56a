package app.imaging;

import android.graphics.Rect;

/**
 * The capture software that produced a check image, reported to the bank with the image. The
 * capture screen records where the check lay in the front image, so the back is framed the same.
 */
public class ImageGenerator {

    public final String name;
    public String version;
    public Rect checkRect = new Rect();

    public ImageGenerator(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
