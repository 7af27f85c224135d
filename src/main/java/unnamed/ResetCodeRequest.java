package unnamed;

/**
 * Sends a verification code for a purpose (attempt number, captcha).
 * <p>POST api/v2/users/fetchverifycode.
 */
public final class ResetCodeRequest extends ApiRequest2<RawContent> {

    public ResetCodeRequest(String account, int attempt, String captcha, String type) {
        super(POST, "api/v2/users/fetchverifycode", RawContent.class);
        addParam("emailOrPhone", account);
        addParam("attempt", attempt);
        addParam("captcha", captcha);
        addParam("type", type);
    }
}
