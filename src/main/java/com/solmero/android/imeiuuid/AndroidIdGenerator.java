/*
 * Builds a device identifier on newer Android releases. It MD5-hashes the app signature,
 * manufacturer, brand, model and the ANDROID_ID setting, and returns the digest as hex.
 */
package com.solmero.android.imeiuuid;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.solmero.android.util.common.Hex;
import com.solmero.lender.digest.Md5Digest;

/**
 * Android Id based identifier generator
 *
 */

final class AndroidIdGenerator implements IdGenerator {
    AndroidIdGenerator() {
    }

    @Override
    public final String generate(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String signature = DeviceIdentifier.getSignature(context).toCharsString();
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        String model = Build.MODEL;
        // Fields are joined with underscores in a fixed order, so the same inputs always give the
        // same digest and the same id.
        String source = String.format("%1$s_%2$s_%3$s_%4$s_%5$s", signature,
                manufacturer, brand, model, androidId);
        Md5Digest digest = new Md5Digest();
        digest.update(source);
        return Hex.toHexString(digest.getDigest());
    }
}
