package unnamed;

/**
 * Sets the trade password with the code sent to the phone.
 * <p>POST api/v2/user/tradekey.
 */
public final class SubmitPasswordRequest extends ApiRequest2<RawContent> {

    public SubmitPasswordRequest(String verifyCode, String password) {
        super(POST, "api/v2/user/tradekey", RawContent.class);
        addParam("verifyCode", verifyCode);
        addParam("tradeKey", password);
    }
}
