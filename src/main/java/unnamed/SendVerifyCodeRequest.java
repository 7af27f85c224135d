package unnamed;

/**
 * Sends the registration code, with the captcha (or a token), or with the answer to the captcha challenge.
 * <p>POST api/v2/users/fetchverifycode4register.
 */
public final class SendVerifyCodeRequest extends ApiRequest2<RawContent> {

    public SendVerifyCodeRequest(String account, String captcha) {
        super(POST, "api/v2/users/fetchverifycode4register", RawContent.class);
        addParam("phone", account);
        addParam("captcha", captcha);
    }

    public SendVerifyCodeRequest(String account, String challenge, String validate, String seccode) {
        super(POST, "api/v2/users/fetchverifycode4register", RawContent.class);
        addParam("phone", account);
        addParam("geetest_challenge", challenge);
        addParam("geetest_validate", validate);
        addParam("geetest_seccode", seccode);
    }
}
