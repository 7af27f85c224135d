/*
 * Checks image files by size and header bytes and reads the EXIF rotation of an image.
 * isValidImageFile rejects files under 1024 bytes, then compares the hex header from
 * FileHeaderReader with a list of signatures, ignoring case. getExifRotation maps the orientation
 * value to degrees and returns 0 on a read failure or an unknown value.
 */
package com.solmero.lender.util.v3;

import android.media.ExifInterface;

import com.solmero.android.util.common.Strings;

import java.io.File;
import java.io.IOException;

public final class ImageFileUtils {
    // File length threshold
    private static final long FILE_LENGTH_THRESHOLD = 1024L;

    /**
     * Check whether the file header matches one of the known signatures.
     */
    public static boolean isValidImageFile(File imageFile, byte[] b) {
        // The length check comes first so small files are rejected without being opened;
        // File.length gives 0 for a missing file, so such files also fail here.
        if (imageFile.length() < FILE_LENGTH_THRESHOLD) {
            // Length is too short
            return false;
        }
        String[] fileSignatures = {"", "", ""};
        String headStream = FileHeaderReader.readHeader(imageFile, b);
        // An empty header means the read failed, so the file is rejected.
        if (Strings.isEmpty(headStream)) {
            return false;
        }
        for (String fileSignature : fileSignatures) {
            // Case is ignored so hex in upper or lower case matches the same signature.
            if (Strings.equalsIgnoreCase(headStream, fileSignature)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the exif rotation value.
     */
    public static int getExifRotation(String imagePath) {
        int exifRotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int attributeValue = exifInterface.getAttributeInt("", 0);

            // Values other than the four listed keep the default of 0; the 270 case is given as
            // -90, the same turn in the other direction.
            switch (attributeValue) {
                case ExifInterface.ORIENTATION_NORMAL:
                    // 0
                    exifRotation = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    // 90
                    exifRotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    // 180
                    exifRotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    // -90
                    exifRotation = -90;
                    break;
                default:
                    break;
            }

        } catch (IOException ignore) {
            // ignore exception
        }

        return exifRotation;
    }
}
