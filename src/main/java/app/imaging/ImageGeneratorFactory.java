package app.imaging;

import java.util.HashMap;
import java.util.Map;

/**
 * One image generator per type, kept for the life of the app. Type 1, the only one used, is the
 * check camera.
 */
public final class ImageGeneratorFactory {

    private static final String CAMERA = "Camera";
    private static final Map<Integer, ImageGenerator> generators = new HashMap<>();

    private ImageGeneratorFactory() {
    }

    public static synchronized ImageGenerator get(int type) {
        ImageGenerator generator = generators.get(type);
        if (generator == null) {
            generator = new ImageGenerator(CAMERA);
            generators.put(type, generator);
        }
        return generator;
    }
}
