package unnamed;

/**
 * Binds a phone (and password) to a third-party login with its code.
 * <p>POST api/v2/users/thirdparty/update.
 */
public final class ThirdPartyUpdateRequest extends ApiRequest2<RawContent> {

    public ThirdPartyUpdateRequest(String phone, String password, String verifyCode, String token) {
        super(POST, "api/v2/users/thirdparty/update", RawContent.class);
        addParam("phone", phone);
        addParam("password", password);
        addParam("verifyCode", verifyCode);
        addParam("bindToken", token);
    }
}
