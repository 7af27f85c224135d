/*
 * Converts a byte array to uppercase hex, two characters per byte, high nibble first.
 */
package com.solmero.android.encrypt;

/**
 * @brief Hex Utils.
 *
 */
public final class HexUtils {
    ///
    /// \brief Hex char table.
    ///
    protected static final char[]  HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHex(byte[] data) {
        final char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Masking maps signed bytes to 0..255, so byte -1 becomes "FF" rather than a negative
            // index.
            final int v = data[i] & 0xFF;
            out[i * 2] = HEX_DIGITS[v >>> 4];
            out[i * 2 + 1] = HEX_DIGITS[v & 0xF];
        }
        return new String(out);
    }
}
