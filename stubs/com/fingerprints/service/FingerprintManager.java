/* Stand-in for the com.fingerprints.service fingerprint API (not served): only the members the app calls. */
package com.fingerprints.service;

/**
 * Access to the device's fingerprint service. This stand-in has no fingerprint service behind
 * it, so open() finds none and returns null, as on a device without one.
 */
public class FingerprintManager {

    /** Result of one identification. */
    public interface IdentifyCallback {
        void onIdentified(int fingerId, boolean updated);

        void onNoMatch();
    }

    private FingerprintManager() {
    }

    public static FingerprintManager open() {
        return null;
    }

    public boolean isSurpport() {
        return false;
    }

    public int[] getIds() {
        return new int[0];
    }

    public void startIdentify(IdentifyCallback callback, int[] ids) {
        throw new IllegalStateException("no fingerprint sensor");
    }

    public void abort() {
    }

    public void release() {
    }
}
