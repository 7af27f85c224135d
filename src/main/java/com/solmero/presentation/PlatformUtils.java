package com.solmero.presentation;

import android.os.Build;

/**
 * {@link android.os.Build}工具类.
 */
public final class PlatformUtils {

    public static final class LollipopSupport {
        /**
         * @return If is lollipop or later.
         */
        public static boolean isLollipopOrLater() {
            // True on API 21 and above. This guards calls such as finishAfterTransition that older
            // versions lack.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        }
    }
}
