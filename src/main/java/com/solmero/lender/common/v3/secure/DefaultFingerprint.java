package com.solmero.lender.common.v3.secure;

/**
 * 默认类型指纹处理类
 */
public final class DefaultFingerprint implements FingerprintProvider {

}
