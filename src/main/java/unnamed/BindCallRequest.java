package unnamed;

/**
 * Sends the code that binds a phone (attempt number, captcha, purpose); or binds the phone with the account password.
 * <p>POST api/v2/users/fetchverifycode, POST api/v2/user/profile/bindphone.
 */
public final class BindCallRequest extends ApiRequest2<RawContent> {

    public BindCallRequest(String phone, int attempt, String captcha, String type) {
        super(POST, "api/v2/users/fetchverifycode", RawContent.class);
        addParam("emailOrPhone", phone);
        addParam("attempt", attempt);
        addParam("captcha", captcha);
        addParam("type", type);
    }

    public BindCallRequest(String phone, String password) {
        super(POST, "api/v2/user/profile/bindphone", RawContent.class);
        addParam("phone", phone);
        addParam("password", password);
    }
}
