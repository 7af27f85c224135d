/*
 * On API 23 and above, gets the platform FingerprintManager and makes sure the Android key store
 * holds an AES key under a fixed alias, creating it if needed. initKey returns true when the key
 * already exists or was generated, and logs and returns false on any failure; the constructor
 * ignores that result. If the key store type cannot be obtained, keyStore stays null and no key is
 * made.
 */
package com.solmero.lender.common.v3.secure;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * keyStore特性指纹認證处理类。
 */
final class KeyStoreFingerprint implements FingerprintProvider {
    private static final long[] retryDelays = {0, 30, 100, 30};
    private static final long[] pollDelays = {0, 30};
    private FingerprintManager fingerprintManager;
    private KeyStore keyStore;
    KeyStoreFingerprint(Context context) {
        fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            initKey();
        } catch (KeyStoreException ignored) {
            return;
        }
    }

    /**
     * 生成密钥
     */
    private boolean  initKey() {
        KeyGenerator keyGen;
        try {
            keyGen = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // An Android key store must be loaded before getKey, even with a null parameter, or it
            // throws as uninitialised.
            keyStore.load(null);
            SecretKey secretKey =  (SecretKey)keyStore.getKey("solmero_key_alias", null);
            if (secretKey != null) {
                return true;
            }

            // The new key may encrypt and decrypt in CBC mode with PKCS7 padding and does not
            // require the user to authenticate before each use.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("solmero_key_alias", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
            builder.setUserAuthenticationRequired(false);
            builder.setBlockModes(KeyProperties.BLOCK_MODE_CBC);
            builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

            keyGen.init(builder.build());
            keyGen.generateKey();

            return true;
        } catch (Exception e) {
            Log.e("solmero_key_alias", "generateKey " + e.toString());
            return false;
        }
    }
}
