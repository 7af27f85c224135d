/*
 * Encrypts and decrypts short strings with AES in CBC mode, writing the ciphertext as upper-case
 * hex, and makes random 40-character strings that serve as keys. Both encrypt and decrypt turn the
 * key string into 128 AES key bits through deriveKey. Decrypt therefore only recovers the text
 * when deriveKey yields the same bytes for the same key as it did during encrypt. Any failure
 * inside encrypt or decrypt is caught and reported as a null result.
 */
package com.solmero.lender.common.v3.secure;

import android.os.Build;
import android.text.TextUtils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具类
 */
public final class CryptoUtils {

    /**
     * 密码转码
     *
     * @param key     转码key
     * @param cleartext 转码明文
     * @return 转码后内容
     */

    public static String encrypt(String key, String cleartext) {
        // Null or empty input is handed back unchanged, so callers may get null or an empty string
        // without any encryption taking place.
        if (TextUtils.isEmpty(cleartext)) {
            return cleartext;
        }
        try {
            byte[] result = cleartext.getBytes();

            byte[] bytes = deriveKey(key.getBytes());

            SecretKeySpec keySpec = new SecretKeySpec(bytes, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // The IV is a new zero-filled array one block long (16 bytes for AES) in both encrypt
            // and decrypt; it is never stored, so both sides must build it the same way.
            IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            // PKCS5 padding always adds 1 to 16 bytes, e.g. 5 bytes of text become one 16-byte
            // block, which toHex turns into 32 characters.
            result = cipher.doFinal(result);

            return toHex(result);
        } catch (Exception exception) {
            return null;
        }
    }


    /**
     * @param key      密码Key
     * @param codetext 密码密文
     * @return 解密后内容
     */
    public static String decrypt(String key, String codetext) {
        if (TextUtils.isEmpty(codetext)) {
            return codetext;
        }
        try {
            byte[] encrypted = null;
            if (codetext.length() > 0) {
                encrypted = new byte[codetext.length() / 2];
                for (int i = 0; i < codetext.length() / 2; i++) {
                    // Each pair of hex digits becomes one byte: "0A" gives 0*16+10 = 10 and "FF"
                    // gives 15*16+15 = 255, cast to -1. An odd trailing digit is dropped by the
                    // division, and a non-hex digit throws, which leads to null.
                    encrypted[i] = (byte) (Integer.parseInt(codetext.substring(2 * i, 2
                            * i + 1), 16) * 16 + Integer.parseInt(
                            codetext.substring(2 * i + 1, 2 * i + 2), 16));
                }
            }
            byte[] bytes = deriveKey(key.getBytes());
            SecretKeySpec keySpec = new SecretKeySpec(bytes, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);

            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            encrypted = cipher.doFinal(encrypted);

            return new String(encrypted);
        } catch (Exception e) {
            return null;
        }
    }

    public static String randomString() {
        String chars = "qws871bz73msl9x8";
        try {
            SecureRandom rand = SecureRandom.getInstance("SHA1PRNG");

            byte[] bytes = new byte[20];

            rand.nextBytes(bytes);

            StringBuffer sb = new StringBuffer(40);

            // Each byte yields two characters, high nibble then low; the mask removes the sign
            // extension of a negative byte, so -1 gives index 15 twice, and 20 bytes give 40
            // characters.
            for (int i = 0; i < bytes.length; i++) {
                byte b = bytes[i];
                sb.append(chars.charAt((b >> 4) & 0xF));
                sb.append(chars.charAt(b & 0xF));
            }
            String s = sb.toString();

            return s;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static byte[] deriveKey(byte[] seed) throws Exception {
        KeyGenerator kg = KeyGenerator.getInstance("AES");
        SecureRandom sr;
        // setSeed comes before the generator produces any bytes so that the key follows from the
        // seed. On API 17 and above the "Crypto" provider is requested by name, and if it cannot
        // be found the exception passes up to encrypt or decrypt, which return null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } else {
            sr = SecureRandom.getInstance("SHA1PRNG");
        }
        sr.setSeed(seed);
        kg.init(128, sr);

        SecretKey sk = kg.generateKey();

        byte[] raw = sk.getEncoded();

        return raw;
    }

    private static String toHex(byte[] buf) {

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < buf.length; i++) {

            // Masking with 0xff turns a negative byte into 0..255, and a single digit gets a
            // leading zero, so 10 becomes "0A" and every byte takes exactly two characters, which
            // the pairwise parsing in decrypt depends on.
            String e = Integer.toHexString(buf[i] & 0xff);

            if (e.length() == 1) {
                e = "0" + e;
            }
            sb.append(e.toUpperCase());
        }

        return sb.toString();
    }
}
