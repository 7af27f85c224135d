package unnamed;

/**
 * Unbinds the user's bank card.
 * <p>POST api/v2/user/bankcard/unbind.
 */
public final class UnbindRequest extends ApiRequest2<RawContent> {

    public UnbindRequest() {
        super(POST, "api/v2/user/bankcard/unbind", RawContent.class);
    }
}
