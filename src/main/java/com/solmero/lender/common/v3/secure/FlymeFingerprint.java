/*
 * Provider chosen for Flyme builds; it holds only a counter starting at zero.
 */
package com.solmero.lender.common.v3.secure;

/**
 * Flyme 指纹管理
 */
public final class FlymeFingerprint implements FingerprintProvider {
    private int count = 0;


    protected FlymeFingerprint() {
    }
}
