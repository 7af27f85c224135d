package unnamed;

/**
 * A fresh url of the image captcha (see CaptchaUrls).
 */
public final class CaptchaImageUrl {

    private CaptchaImageUrl() {
    }

    public static String create() {
        return CaptchaUrls.getUrl();
    }
}
