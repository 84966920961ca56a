// Stands in for the check camera (the device camera and the capture overlay of the capture screens): a capture hands back the image file a run or test names.
package com.banking.capture;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The check camera. Which picture a capture takes is a setting: the image file named for the
 * side, from the system properties capture.front and capture.back or set by a test. A side with
 * no file, or a file that cannot be read, is a capture the user cancelled.
 */
public final class CheckCamera {

    public static String frontImageFile = System.getProperty("capture.front");
    public static String backImageFile = System.getProperty("capture.back");

    private CheckCamera() {
    }

    /** Takes the picture of a side (1001 front, 1002 back): the file's bytes, or null when cancelled. */
    public static byte[] take(int side) {
        String file = side == 1002 ? backImageFile : frontImageFile;
        try {
            return file == null ? null : Files.readAllBytes(new File(file).toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
