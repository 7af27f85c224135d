/*
 * Supplies a device id and the app signature, each computed once and then cached in static fields
 * for the life of the process. getDeviceId chooses between the ANDROID_ID and the serial generator
 * by API level. Both generators call back into getSignature for part of their input.
 */
package com.solmero.android.imeiuuid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.solmero.android.util.common.Hex;
import com.solmero.android.util.common.Strings;
import com.solmero.lender.digest.Md5Digest;

/**
 * Device identifier class.
 *
 */

public final class DeviceIdentifier {
    private static IdGenerator generator;
    private static String deviceId;
    private static Signature signature;

    public static String getDeviceId(Context context) {
        String id = deviceId;
        // The id is generated whenever the cached value counts as empty, which includes the first
        // call.
        if (Strings.isEmpty(id)) {
            IdGenerator generator = DeviceIdentifier.generator;
            if (generator == null) {
                // N_MR1 is API 25, so API 26 and later use the ANDROID_ID generator and earlier
                // releases use the serial one; the chosen generator is cached too.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    generator = new AndroidIdGenerator();
                } else {
                    generator = new SerialIdGenerator();
                }

                DeviceIdentifier.generator = generator;
            }

            id = generator.generate(context);
            // Caching here means later calls return the same id without hashing again.
            deviceId = id;
        }

        return id;
    }

    static Signature getSignature(Context context) {
        Signature signature = DeviceIdentifier.signature;
        if (signature == null) {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = null;
            try {
                // A missing package is ignored and falls through to the derived signature below.
                pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            boolean isInstalled = pi != null;
            if (isInstalled && pi.signatures != null && pi.signatures.length > 0) {
                signature = pi.signatures[0];
            }
            // With no signing signature available, one is derived from the MD5 hex of the package
            // name followed by ".lender", so the id still depends on the package.
            if (signature == null) {
                Md5Digest digest = new Md5Digest();
                digest.update(String.format("%1$s.lender", packageName));
                signature = new Signature(Hex.toHexString(digest.getDigest()));
            }

            DeviceIdentifier.signature = signature;
        }

        return signature;
    }
}
