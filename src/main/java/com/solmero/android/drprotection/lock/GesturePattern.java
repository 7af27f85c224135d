/*
 * Stores and checks the gesture unlock pattern as a list of cell indices. A pattern is serialized
 * as its indices joined with semicolons. That string is Base64-encoded, hashed with SHA-256 and
 * saved as uppercase hex in the default preferences, with a flag telling whether hashing worked.
 * verifyGesture repeats the same steps and compares digests, so both methods must keep the same
 * serialization.
 */
package com.solmero.android.drprotection.lock;

import android.text.TextUtils;
import android.util.Base64;

import com.solmero.android.common.utils.ObjectCache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 手势密码图案的操作类
 */

public final class GesturePattern {

    private static final char[] HEX_DIGITS =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static void saveGesture(List<Integer> pattern) {
        // Null or empty patterns are ignored, which also keeps serialize from cutting an empty
        // string.
        if (pattern == null || pattern.size() == 0) {
            return;
        }
        String patternSource = serialize(pattern);
        String patternList = patternSource;
        boolean shouldEncrypt = true;
        try {

            byte[] patternMD5 = hashPattern(patternSource);
            // Two hex characters per byte, so a 32-byte digest becomes 64 characters.
            char[] result = new char[patternMD5.length << 1];
            int index = 0;

            for (byte b : patternMD5) {
                // The high nibble comes first: byte 0x3A writes '3' then 'A'.
                result[index++] = HEX_DIGITS[b >>> 4 & 0xF];
                result[index++] = HEX_DIGITS[b & 0xF];
            }
            patternList = new String(result);
        } catch (Exception e) {
            // If hashing fails, the plain serialized pattern is stored with the flag false.
            // verifyGesture reads that flag and compares plain strings.
            shouldEncrypt = false;
        }
        ObjectCache.getDefaultPrefs().edit()
                .putBoolean("drprotection_key_gesture_pattern_is_encrypt", shouldEncrypt)
                .putString("drprotection_key_gesture_pattern", shouldEncrypt ? patternList : patternSource)
                .apply();
    }

    public static boolean verifyGesture(List<Integer> pattern) {
        if (pattern == null || pattern.size() <= 0) {
            return false;
        }

        String storePattern = ObjectCache.getDefaultPrefs().getString("drprotection_key_gesture_pattern", "");
        if (TextUtils.isEmpty(storePattern)) {
            return false;
        }
        boolean isEncrypted = ObjectCache.getDefaultPrefs().getBoolean("drprotection_key_gesture_pattern_is_encrypt", false);
        String patternList = GesturePattern.serialize(pattern);
        if (!isEncrypted) {
            return patternList.equals(storePattern);
        }

        try {
            byte[] patternMD5 = hashPattern(patternList);
            // Decodes the stored hex two characters at a time; for example, "3A" gives 3 * 16 + 10
            // = 58.
            byte[] localMD5 = new byte[storePattern.length() / 2];
            for (int i = 0; i < storePattern.length(); i = i + 2) {
                localMD5[i / 2] =
                        (byte) ((Character.digit(storePattern.charAt(i), 16) << 4) + (Character.digit(storePattern.charAt(i + 1), 16)));
            }
            return Arrays.equals(localMD5, patternMD5);
        } catch (Exception e) {
            // A malformed stored string, such as one of odd length, lands here as a mismatch.
            return false;
        }
    }

    public static List<Integer> toPattern(List<GestureStore.PatternCell> cells) {
        List<Integer> pattern = new ArrayList<>();
        for (GestureStore.PatternCell cell : cells) {
            // Index is row * 3 + column; for example, row 1, column 2 gives 5.
            pattern.add((cell.row % 3) * 3 + cell.column % 3);
        }
        return pattern;
    }

    /**
     * Order matters: the lists must have the same non-zero length and equal values at every
     * position.
     */
    public static boolean matches(List<Integer> firstPattern, List<Integer> secondPattern) {
        if (firstPattern == null || secondPattern == null
                || firstPattern.size() == 0 || secondPattern.size() == 0
                || firstPattern.size() != secondPattern.size()) {
            return false;
        }
        for (int i = 0; i < firstPattern.size(); i++) {
            if (!firstPattern.get(i).equals(secondPattern.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static String serialize(List<Integer> pattern) {
        StringBuilder sb = new StringBuilder();
        for (Integer integer : pattern) {
            sb.append(String.valueOf(integer));
            sb.append(";");
        }
        // Drops the trailing separator, so [0, 4, 8] becomes "0;4;8". An empty list would make the
        // end index -1 and throw.
        return sb.substring(0, sb.length() - 1);
    }

    private static byte[] hashPattern(String patternString) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        return md.digest(Base64.encode(patternString.getBytes(), Base64.NO_WRAP));
    }
}
