/*
 * Builds a device identifier for older Android releases. It MD5-hashes the app signature,
 * manufacturer, brand, model and Build.SERIAL, and returns the digest as hex.
 */
package com.solmero.android.imeiuuid;

import android.content.Context;
import android.os.Build;

import com.solmero.android.util.extra.Bytes;
import com.solmero.lender.digest.Md5Digest;

/**
 * Serial Number based identifier generator
 *
 */

final class SerialIdGenerator implements IdGenerator {
    SerialIdGenerator() {
    }

    @Override
    public final String generate(Context context) {
        String signature = DeviceIdentifier.getSignature(context).toCharsString();
        String serial = Build.SERIAL;
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        String model = Build.MODEL;
        // Uses the same field order as the ANDROID_ID generator, with the serial in the last slot.
        String source = String.format("%1$s_%2$s_%3$s_%4$s_%5$s", signature,
                manufacturer, brand, model, serial);
        Md5Digest digest = new Md5Digest();
        digest.update(source);
        return Bytes.toHexString(digest.getDigest());
    }
}
