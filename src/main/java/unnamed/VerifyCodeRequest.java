package unnamed;

/**
 * Sends a verification code: for the trade password, to a phone, for a purpose (attempt, captcha); or checks a code of an account.
 * <p>POST api/v2/user/tradekey/verifycode, POST api/v2/payment/hfbank/verifycode, POST api/v2/users/fetchverifycode, POST api/v2/users/verifycode/check.
 */
public final class VerifyCodeRequest extends ApiRequest2<RawContent> {

    public VerifyCodeRequest() {
        super(POST, "api/v2/user/tradekey/verifycode", RawContent.class);
    }

    public VerifyCodeRequest(String phone) {
        super(POST, "api/v2/payment/hfbank/verifycode", RawContent.class);
        addParam("phone", phone);
    }

    public VerifyCodeRequest(String phone, int attempt, String captcha, String type) {
        super(POST, "api/v2/users/fetchverifycode", RawContent.class);
        addParam("emailOrPhone", phone);
        addParam("attempt", attempt);
        addParam("captcha", captcha);
        addParam("type", type);
    }

    public VerifyCodeRequest(String account, String code) {
        super(POST, "api/v2/users/verifycode/check", RawContent.class);
        addParam("account", account);
        addParam("code", code);
    }
}
