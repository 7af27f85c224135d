/*
 * Picks the fingerprint implementation for the current device when a FingerprintHelper is
 * constructed, and offers resetKeys to clear the saved token. The factory checks in order: API 23
 * and above uses the platform key store, otherwise a display id containing "flyme" in any case
 * selects the Flyme class, then a Samsung brand on API 17 or above selects the Samsung class, and
 * any other device gets the default provider.
 */
package com.solmero.lender.common.v3.secure;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * 不同厂商指纹处理类
 */
public final class FingerprintHelper {

    private final FingerprintProvider fingerprint;

    public static FingerprintHelper instance;

    public FingerprintHelper(Context context) {
        fingerprint = FingerprintFactory.createFingerprint(context);
    }

    /**
     * 清除密钥
     */
    public static void resetKeys(Context context) {
        // Writing an empty array truncates only the token file; the key file is left as it is.
        FingerKeyStore.getInstance(context).save(new byte[0]);
    }

    /**
     * 创建对应得指纹处理类
     */
    static final class FingerprintFactory {

        static FingerprintProvider createFingerprint(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return new KeyStoreFingerprint(context);
            }

            boolean isFlymeOS = false;

            final String displayId = SystemProperties.getSystemProperty("ro.build.display.id");

            // getSystemProperty returns null when the command cannot run, and the isEmpty check
            // covers that as well as an empty value.
            if (!TextUtils.isEmpty(displayId)) {
                if (displayId.toLowerCase().contains("flyme")) {
                    isFlymeOS = true;
                }
            }
            if (isFlymeOS) {
                return new FlymeFingerprint();
            } else {
                if ("samsung".equalsIgnoreCase(SystemProperties.getSystemProperty("ro.product.brand")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    return new SamsungFingerprint(context);
                }
                return new DefaultFingerprint();
            }
        }
    }
}
