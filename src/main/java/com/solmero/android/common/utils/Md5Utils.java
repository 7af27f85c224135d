/*
 * Computes the MD5 digest of a string and returns it as lower-case hex.
 */
package com.solmero.android.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    public static String md5(String string) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // An empty string is returned when the platform offers no MD5 digest.
            return "";
        }
        // The string is encoded with the platform default charset before hashing.
        md.update(string.getBytes());
        byte[] digest = md.digest();
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Each byte becomes two lower-case hex digits, so the result has 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
