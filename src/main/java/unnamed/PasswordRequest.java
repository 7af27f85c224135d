package unnamed;

/**
 * Sets the trade password.
 * <p>POST api/v2/user/tradekey.
 */
public final class PasswordRequest extends ApiRequest2<RawContent> {

    public PasswordRequest(CharSequence password) {
        super(POST, "api/v2/user/tradekey", RawContent.class);
        addParam("tradeKey", password);
    }
}
