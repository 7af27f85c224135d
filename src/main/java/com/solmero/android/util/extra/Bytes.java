/*
 * Renders byte arrays as uppercase hex text and zeroes arrays in place. toHexString maps each byte
 * to two characters from a digit table, high nibble first.
 */
package com.solmero.android.util.extra;

import java.util.Arrays;

/**
 * Some helper methods for {@link Byte} arrays.
 */
public final class Bytes {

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
        if (bytes == null || length <= 0 || bytes.length == 0
                || 0 + length > bytes.length) {
            return "";
        }

        char[] hexDigits = new char[length * 2];
        int k = 0;
        for (int i = 0; i < 0 + length; i++) {
            int b = bytes[i];
            // Masking before the shift keeps the sign-extended value within 0..15, e.g. byte 0x9C
            // writes '9' and then 'C'.
            hexDigits[k++] = HEX_DIGITS[(b & 0xf0) >> 4];
            hexDigits[k++] = HEX_DIGITS[b & 0x0f];
        }
        return new String(hexDigits);
    }

    /**
     * Overwrites every element of the caller's array with zero; a null or empty array returns
     * false and nothing is touched.
     */
    public static boolean wipe(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return false;
        }
        Arrays.fill(bytes, (byte) 0);
        return true;
    }
}
