/*
 * Result callback for a fingerprint attempt: success, or an error code with its message.
 */
package com.solmero.android.drprotection.lock;

/**
 * 指纹验证的回调
 */

public interface FingerprintCallback {

    void onSuccess();

    void onError(int errCode, String errString);
}
