package com.solmero.lender.common.v3.secure;

/**
 * 指纹验证回调
 */
public interface FingerprintCallback {
}
