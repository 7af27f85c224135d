package unnamed;

/**
 * Binds a third-party login to a lender account, with its password; or binds an account by its verification code.
 * <p>POST api/v2/users/thirdparty/bind.
 */
public final class BindAccountRequest extends ApiRequest2<RawContent> {

    public static final String API_PATH = "api/v2/users/thirdparty/bind";

    public BindAccountRequest(String account, String password, String sourceType, String openId, String expiresId, String accessToken, String nickname) {
        super(POST, API_PATH, RawContent.class);
        addParam("account", account);
        addParam("password", password);
        addParam("sourceType", sourceType);
        addParam("openId", openId);
        addParam("expiresIn", expiresId);
        addParam("accessToken", accessToken);
        addParam("nickname", nickname);
    }

    public BindAccountRequest(String account, String verifyCode) {
        super(POST, API_PATH, RawContent.class);
        addParam("account", account);
        addParam("verifyCode", verifyCode);
    }
}
