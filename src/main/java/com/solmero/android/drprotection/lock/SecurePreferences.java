/*
 * Stores string preferences encrypted with AES. Next to each value it keeps a flag under
 * "prefix_is_encrypt_" plus the key, telling whether the stored text is ciphertext. The AES key is
 * derived from the preference key name alone, so a given name always yields the same key.
 */
package com.solmero.android.drprotection.lock;

import android.text.TextUtils;
import android.util.Base64;

import com.solmero.android.common.utils.ObjectCache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 一个工具类，这里主要是对 token 的加密存储
 */

public final class SecurePreferences {

    /*
     * 这里是对加密过的userToken进行解密
     */
    public static String getSecureString(String key) {
        String encryptedToken = ObjectCache.getDefaultPrefs().getString(key, "");

        // With the flag unset or false, the stored text is returned as is; that is an empty string
        // when the key is missing.
        if (!ObjectCache.getDefaultPrefs().getBoolean("prefix_is_encrypt_" + key, false)) {
            return encryptedToken;
        }

        String decryptedToken = "";
        try {
            SecretKeySpec key2 = new SecretKeySpec(deriveKey(key), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key2);
            // Ciphertext is Base64 without line breaks. The result is trimmed, and any decryption
            // failure leaves an empty string.
            decryptedToken = new String(cipher.doFinal(Base64.decode(encryptedToken, Base64.NO_WRAP))).trim();
        } catch (Exception ignore) {
        }
        return decryptedToken;
    }

    /*
     * 加密字段更新，不管value是否为null都会覆盖preference
     */
    public static boolean putSecureString(String key, String value) {
        String encryptedToken = value;
        // Empty values are written unencrypted with the flag false.
        if (TextUtils.isEmpty(value)) {
            setEncrypted(key, false);
        } else {
            try {
                SecretKeySpec key2 = new SecretKeySpec(deriveKey(key), "AES");
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE, key2);
                encryptedToken = new String(Base64.encode(cipher.doFinal(value.getBytes()), Base64.NO_WRAP));
                setEncrypted(key, true);
            } catch (Exception ignore) {
                // On an encryption failure the plain value is written with the flag false, so
                // reads still return it.
                setEncrypted(key, false);
            }
        }
        // The flag was committed in its own write before this one, so the flag and the value are
        // not updated atomically.
        return ObjectCache.getDefaultPrefs().edit().putString(key, encryptedToken).commit();
    }

    /*
     * 移除具体键值数据
     */
    public static void removeSecureString(String key) {
        ObjectCache.getDefaultPrefs().edit().remove(key)
                .remove("prefix_is_encrypt_" + key).commit();
    }

    private static void setEncrypted(String key, boolean isEncrypt) {
        ObjectCache.getDefaultPrefs().edit().putBoolean("prefix_is_encrypt_" + key, isEncrypt).commit();
    }

    /*
     * 由字段key生成AES密钥
     */
    private static byte[] deriveKey(String key) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // SHA-256 of the Base64 key name gives 32 bytes, an AES-256 key.
        return md.digest(Base64.encode(key.getBytes(), Base64.NO_WRAP));
    }
}
