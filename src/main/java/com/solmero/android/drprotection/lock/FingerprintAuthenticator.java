/*
 * Fingerprint verifier for API 23 and later, built on the platform FingerprintManager. The
 * constructor creates an AES key in the Android keystore that requires user authentication, and
 * initializes a cipher with it. authenticate wraps that cipher in a CryptoObject and registers
 * this object as the system callback. System results are mapped to the app's codes and posted to
 * the main thread.
 */
package com.solmero.android.drprotection.lock;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 指纹识别的实现类
 */

@TargetApi(Build.VERSION_CODES.M)
final class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback implements FingerprintVerifier {

    private Context context;
    private KeyStore keyStore;
    private Cipher cipher;
    private KeyGenerator keyGenerator;
    private Handler handler;

    private FingerprintCallback callback;
    private FingerprintManager fingerprintManager;
    private FingerprintManager.CryptoObject cryptoObject;
    private CancellationSignal cancellationSignal;
    private static final String KEY_NAME = "com.solmero.android.fingerprint.KEY_NAME";

    public FingerprintAuthenticator(Context context) {
        this.context = context.getApplicationContext();
        initCipher();
    }

    private FingerprintVerifier initCipher() {
        fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        // Results are posted through this main-looper handler, so FingerprintCallback runs on the
        // main thread.
        handler = new Handler(Looper.getMainLooper());
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            // The keystore must be loaded before keys are generated or read; load(null)
            // initializes it without a file.
            keyStore.load(null);

            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

            // Generating under the same alias on each construction replaces any earlier key.
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();

            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            // The key requires user authentication, so this cipher becomes usable only after a
            // successful fingerprint match through the CryptoObject.
            cipher.init(Cipher.ENCRYPT_MODE, key);

        } catch (Exception e) {
            // On any key or cipher failure the manager is set to null. Both availability checks
            // then return false, and isSupported rejects the device.
            fingerprintManager = null;
        }
        return this;
    }

    @Override
    public final boolean isHardwareAvailable() {
        try {
            // A SecurityException, such as a missing fingerprint permission, is reported as no
            // hardware.
            return fingerprintManager != null && fingerprintManager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    /*
     * 这个是系统的设置，not app
     * 这个这里的可用性检测，是设备上已设置指纹数据
     */
    @Override
    public final boolean hasEnrolledFingerprints() {
        try {
            return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    public final void authenticate(FingerprintCallback callback) {
        this.callback = callback;
        // A fresh signal on each call means cancel stops only the latest request.
        cancellationSignal = new CancellationSignal();
        // Created once and reused on later calls, since the cipher does not change.
        if (cryptoObject == null) {
            cryptoObject = new FingerprintManager.CryptoObject(cipher);
        }
        try {
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        } catch (Exception e) {
            // Any failure to start, including a null manager after failed setup, reaches the
            // callback as code -100.
            onAuthenticationError(-100, "unknow error");
        }
    }

    @Override
    public final void cancel() {
        // Calling cancel again, or before authenticate, does nothing.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        //Just utilized onAuthenticationError
    }


    @Override
    public final void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        //Just utilized onAuthenticationError
    }

    @Override
    public final void onAuthenticationError(int errMsgId, CharSequence errString) {
        int code;
        // System codes become app codes: 7 gives -2, 5 gives -1, and anything else, including the
        // -100 from authenticate, gives -100.
        switch (errMsgId) {
            case 7:
                //FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                code = -2;
                break;
            case 5:
                //FingerprintManager.FINGERPRINT_ERROR_CANCELED
                code = -1;
                break;
            default:
                code = -100;
        }
        if (callback != null) {
            handler.post(() -> notifyError(code, errString));
        }
    }

    private void notifyError(int errCode, CharSequence errString) {
        callback.onError(errCode, errString.toString());
    }

    @Override
    public final void onAuthenticationSucceeded(
            FingerprintManager.AuthenticationResult result) {
        // The AuthenticationResult is ignored; only the success itself is reported.
        if (callback != null) {
            handler.post(this::notifySuccess);
        }
    }

    private void notifySuccess() {
        callback.onSuccess();
    }
}
