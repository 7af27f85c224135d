package unnamed;

import com.solmero.android.common.UrlHelper;

/**
 * The url of a new image captcha (a fresh one each time: the time makes it unique).
 */
public final class CaptchaUrlBuilder {
    private CaptchaUrlBuilder() {
    }

    public static String build() {
        return UrlHelper.resolveUrl("api/account/captcha/image") + "?t=" + System.currentTimeMillis();
    }
}
