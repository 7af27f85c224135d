/*
 * Shared static token and user action, concatenated unescaped into a JSON object string; a null
 * field is written as the text null.
 */
package com.solmero.android.security;

public final class FingerprintPayload {
    public static String userAction;
    public static String fingerprintToken;

    public static String toJson() {
        return "{\"fp\":\"" + fingerprintToken + "\",\"user-action\":\"" + userAction + "\"}";
    }
}
