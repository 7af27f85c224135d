package unnamed;

/**
 * Sends the code that confirms a setting change to a phone (attempt number, captcha).
 * <p>POST api/v2/users/fetchverifycode.
 */
public final class SendSettingCodeRequest extends ApiRequest2<RawContent> {

    public SendSettingCodeRequest(String phone, int attempt, String captcha) {
        super(POST, "api/v2/users/fetchverifycode", RawContent.class);
        addParam("type", "setting");
        addParam("emailOrPhone", phone);
        addParam("attempt", attempt);
        addParam("captcha", captcha);
    }
}
