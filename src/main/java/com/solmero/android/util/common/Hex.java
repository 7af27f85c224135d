/*
 * Renders a byte array as uppercase hex, two characters per byte with the high nibble first, and
 * orders two byte arrays by length and then by signed byte value.
 */
package com.solmero.android.util.common;

/**
 * The hex util.
 */
public final class Hex {

    /**
     * Hex digits.
     */
    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};


    /**
     * Converts bytes to a hex string.
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        int length = bytes.length;
        // An empty array yields an empty string.
        if (bytes == null || length <= 0 || bytes.length == 0
                || 0 + length > bytes.length) {
            return "";
        }

        char[] hexDigits = new char[length * 2];
        int k = 0;
        for (int i = 0; i < 0 + length; i++) {
            int b = bytes[i];
            // b is sign-extended when widened to int, but the mask keeps only the high nibble in
            // 0..15, so byte -1 (0xFF) indexes 15 twice and gives "FF".
            hexDigits[k++] = HEX_DIGITS[(b & 0xf0) >> 4];
            hexDigits[k++] = HEX_DIGITS[b & 0x0f];
        }
        return new String(hexDigits);
    }

    /**
     * Compares two byte arrays.
     */
    public static int compareBytes(byte[] bytes1, byte[] bytes2) {
        // A shorter array always sorts first whatever its content, e.g. {9} comes before {0, 0}.
        if (bytes1.length < bytes2.length) {
            return -1;
        }
        if (bytes1.length > bytes2.length) {
            return 1;
        }
        for (int i = 0; i < bytes1.length; i++) {
            // Bytes compare as signed values, so (byte) 0x80, which is -128, sorts before 0x01.
            if (bytes1[i] < bytes2[i]) {
                return -1;
            }
            if (bytes1[i] > bytes2[i]) {
                return 1;
            }
        }
        return 0;
    }
}
