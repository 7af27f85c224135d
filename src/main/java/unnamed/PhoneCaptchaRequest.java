package unnamed;

/**
 * Sends the registration code to a phone, with the captcha.
 * <p>POST api/v2/users/fetchverifycode4register.
 */
public final class PhoneCaptchaRequest extends ApiRequest2<RawContent> {

    public PhoneCaptchaRequest(String phone, String captcha) {
        super(POST, "api/v2/users/fetchverifycode4register", RawContent.class);
        addParam("phone", phone);
        addParam("captcha", captcha);
    }
}
