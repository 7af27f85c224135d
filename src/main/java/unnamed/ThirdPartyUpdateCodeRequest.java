package unnamed;

/**
 * Sends the code that binds a phone to a third-party login (with the captcha or bind token).
 * <p>POST api/v2/users/thirdparty/update/request.
 */
public final class ThirdPartyUpdateCodeRequest extends ApiRequest2<RawContent> {

    public ThirdPartyUpdateCodeRequest(String phone, String captcha) {
        super(POST, "api/v2/users/thirdparty/update/request", RawContent.class);
        addParam("phone", phone);
        addParam("captcha", captcha);
    }
}
