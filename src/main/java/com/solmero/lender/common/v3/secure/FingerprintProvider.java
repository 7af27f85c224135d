package com.solmero.lender.common.v3.secure;

/**
 * 指纹处理接口
 */
public interface FingerprintProvider {
}
