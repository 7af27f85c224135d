package unnamed;

/**
 * Binds a new phone with its code, the password and captcha (and the ID number when asked).
 * <p>POST /api/v2/user/profile/bindphone.
 */
public final class ProfileBindRequest extends ApiRequest2<RawContent> {

    public ProfileBindRequest(String verifyCode, String phone, String password, String captcha) {
        super(POST, "/api/v2/user/profile/bindphone", RawContent.class);
        addParam("confCode", verifyCode);
        addParam("phone", phone);
        addParam("password", password);
        addParam("captcha", captcha);
    }

    public ProfileBindRequest(String verifyCode, String idNumber, String phone, String password, String captcha) {
        super(POST, "/api/v2/user/profile/bindphone", RawContent.class);
        addParam("confCode", verifyCode);
        addParam("idCard", idNumber);
        addParam("phone", phone);
        addParam("password", password);
        addParam("captcha", captcha);
    }
}
