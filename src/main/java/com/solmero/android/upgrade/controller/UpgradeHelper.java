/*
 * Stores upgrade details in a private preferences file named "Upgrade" and computes a lowercase
 * hex MD5 digest of a file on disk. The two save methods each write one key with apply().
 * computeFileMd5 streams the file through a DigestInputStream and passes the raw 16-byte digest to
 * bytesToHex.
 */
package com.solmero.android.upgrade.controller;

import android.content.Context;
import android.text.TextUtils;

import com.solmero.android.common.AppContext;
import com.solmero.android.common.utils.IoUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class UpgradeHelper {

    public static void saveVersionCode(int versionCode) {
        AppContext.getContext().getSharedPreferences("Upgrade", Context.MODE_PRIVATE)
                .edit().putInt("versionCode", versionCode).apply();
    }

    public static void saveFilePath(String path) {
        AppContext.getContext().getSharedPreferences("Upgrade", Context.MODE_PRIVATE)
                .edit().putString("filePath", path).apply();
    }

    /**
     * Returns null for a null or empty path, a missing file, a read error or a platform without
     * MD5, so callers cannot tell these cases apart. Otherwise it returns a 32-character hex
     * string.
     */
    public static String computeFileMd5(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        FileInputStream fileInput = null;
        DigestInputStream digestInput = null;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            fileInput = new FileInputStream(filePath);
            digestInput = new DigestInputStream(fileInput, digest);

            int read;
            byte[] buffer = new byte[256 * 1024];

            // Reading through the DigestInputStream updates the digest as a side effect, and the
            // buffer contents are thrown away. The loop stops at -1 at end of stream, and also at
            // a zero-length read.
            do {
                read = digestInput.read(buffer);
            } while (read > 0);

            digest = digestInput.getMessageDigest();
            byte[] resultByteArray = digest.digest();

            return bytesToHex(resultByteArray);
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every exit path, including the early returns from the catch blocks.
            IoUtils.closeQuietly(digestInput, fileInput);
        }
    }

    private static String bytesToHex(byte[] bs) {
        String h = "";
        for (int i = 0; i < bs.length; i++) {
            // Masking with 0xFF maps a signed byte to 0..255, so -1 becomes ff rather than
            // ffffffff. Single-digit values get a leading zero, for example 10 becomes 0a.
            String temp = Integer.toHexString(bs[i] & 0xFF);
            if (temp.length() == 1) {
                h = h + "0" + temp;
            } else {
                h = h + temp;
            }
            if (i < bs.length - 1) {
                h = h + "";
            }
        }
        return h;
    }
}
