package com.evdanix.note.ocr.ui.ocr.ui.util;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Reads the rotation (0, 90, 180 or 270 degrees) that a JPEG's EXIF data asks for.
 */
public class ImageUtil {
    private ImageUtil() {
    }

    public static int getOrientation(byte[] jpeg) {
        if (jpeg == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(jpeg));
            return exif.getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }
}
