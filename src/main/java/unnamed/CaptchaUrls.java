package unnamed;

import com.solmero.android.common.UrlHelper;

/**
 * The image captcha of the older API on the www server. Each url differs (a time stamp), so the
 * image view loads a new captcha instead of showing the one it has.
 */
public final class CaptchaUrls {

    private CaptchaUrls() {
    }

    public static String getUrl() {
        return UrlHelper.resolveUrl("images/captcha.jpg") + "?t=" + System.currentTimeMillis();
    }

    public static String getCaptchaUrl() {
        return getUrl();
    }
}
