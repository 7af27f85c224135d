package com.solmero.android.encrypt;

import android.text.TextUtils;
import android.util.Base64;

import com.solmero.android.common.AppContext;
import com.solmero.android.common.utils.IoUtils;
import com.solmero.android.common.utils.Logger2;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * @brief RSA encryptor.
 *
 */
public final class RsaEncryptor {
    ///
    /// \brief Public-key algorithm name.
    ///
    private static final String RSA_PUBLIC_ALGORITHM = "RSA";
    ///
    /// \brief Cipher transformation string.
    ///
    private static final String RSA_DECRYPT_TRANS = "RSA/None/PKCS1Padding";
    ///
    /// \brief Cache for public key.
    ///
    private static PublicKey publicKey;
    private static String keyFileName = "";

    /**
     * Reloads the key only when the name changes. Setting the same name again keeps the cached
     * key.
     */
    public static void setKeyFileName(String keyFileName) {
        if (!RsaEncryptor.keyFileName.equals(keyFileName)) {
            RsaEncryptor.keyFileName = keyFileName;
            publicKey = loadPublicKey();
        }
    }

    /**
     * @brief Encrypt between content by RSA.
     *
     * @param [in] srcStr    transform string.
     *
     * @return Transformed string; throws IllegalStateException on error.
     */
    public static String encrypt(String srcStr) {
        // Null or empty input returns an empty result before any key check.
        if (TextUtils.isEmpty(srcStr)) {
            return "";
        }
        // Encrypting non-empty text before setKeyFileName throws.
        if (TextUtils.isEmpty(keyFileName)) {
            throw new NullPointerException("Please set rsa file first!");
        }
        if (publicKey == null || publicKey.getEncoded() == null) {
            publicKey = loadPublicKey();
        }
        // If the key cannot be loaded, an IllegalStateException is thrown.
        if (publicKey == null) {
            throw new IllegalStateException("RSA public key could not be loaded");
        }
        try {
            byte[] srcBytes = srcStr.getBytes("UTF-8");
            byte[] encoded = publicKey.getEncoded();
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(encoded);
            KeyFactory keyFactory = KeyFactory.getInstance(RSA_PUBLIC_ALGORITHM);
            PublicKey key = keyFactory.generatePublic(x509KeySpec);
            // PKCS#1 v1.5 padding limits input to the modulus size minus 11 bytes, e.g. 245 bytes
            // for a 2048-bit key. Longer UTF-8 input fails in doFinal, and an
            // IllegalStateException is thrown.
            Cipher cipher = Cipher.getInstance(RSA_DECRYPT_TRANS);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] destBytes = cipher.doFinal(srcBytes);
            // Ciphertext is returned as uppercase hex, two characters per byte.
            return HexUtils.toHex(destBytes);
        } catch (Exception e) {
            Logger2.logError("EncryptUtils", "encryptDatas throw exception " + e.toString());
        }
        throw new IllegalStateException("RSA encryption failed");
    }

    ///
    /// \brief Read public key from the key file.
    ///
    /// \return Public key. If exception, return null.
    ///
    private static PublicKey loadPublicKey() {
        // The asset holds a Base64 X.509 public key. Algorithm or key-spec errors give null.
        PublicKey encodedKey = null;
        String base64Str = IoUtils.readAsset(AppContext.getContext().getResources(), keyFileName);
        try {
            byte[] decoded = Base64.decode(base64Str, Base64.DEFAULT);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(decoded);
            KeyFactory keyFactory = KeyFactory.getInstance(RSA_PUBLIC_ALGORITHM);
            encodedKey = keyFactory.generatePublic(x509KeySpec);
        } catch (NoSuchAlgorithmException e) {
            Logger2.logError("EncryptUtils", "generatePublicKey throw NoSuchAlgorithmException " + e.toString());
        } catch (InvalidKeySpecException e) {
            Logger2.logError("EncryptUtils", "generatePublicKey throw InvalidKeySpecException " + e.toString());
        }
        return encodedKey;
    }
}
