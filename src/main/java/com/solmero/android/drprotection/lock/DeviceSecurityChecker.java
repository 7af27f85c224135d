/*
 * Picks a fingerprint verifier suited to the device and answers whether fingerprint unlock can be
 * used. The constructor chooses the implementation from the SDK level and from system properties
 * read through getprop. isSupported builds a throwaway checker and requires both detected hardware
 * and enrolled fingerprints.
 */
package com.solmero.android.drprotection.lock;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 指纹验证类
 *
 */

public final class DeviceSecurityChecker {

    private Context context;

    public FingerprintVerifier verifier;
    public FingerprintCallback callback;

    public static boolean isSupported(Context context) {
        DeviceSecurityChecker checker = new DeviceSecurityChecker(context);
        return checker.isHardwareAvailable() && checker.hasEnrolledFingerprints();
    }

    /*
     * 按系统版本和厂商选择指纹验证的实现
     */
    public DeviceSecurityChecker(Context context) {
        this.context = context;
        boolean isMarshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

        callback = null;
        //这里就是个指纹类的获取
        if (isMarshmallow) {
            verifier = new FingerprintAuthenticator(context);
            return;
        }

        String osDisplay = getSystemProperty("ro.build.display.id");
        // A null or empty property, as when getprop fails, skips this branch.
        boolean isFlymeOS = !TextUtils.isEmpty(osDisplay) && osDisplay.toLowerCase().contains("flyme");
        if (isFlymeOS) {
            verifier = new FingerprintAuth();
            return;
        }
        String samsung = getSystemProperty("ro.product.brand");
        if ("samsung".equalsIgnoreCase(samsung)) {
            verifier = new SpassFingerprintAuth(context);
            return;
        }

        // Fallback when neither property check matches.
        verifier = new DefaultFingerprintAuth();
    }


    private boolean isHardwareAvailable() {
        return verifier.isHardwareAvailable();
    }


    private boolean hasEnrolledFingerprints() {
        return verifier.hasEnrolledFingerprints();
    }

    /**
     * Returns the first line printed by getprop, or null on an IOException. The finally block
     * destroys the process and closes the reader; the second close after the one in try is
     * harmless.
     */
    private static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }
}
