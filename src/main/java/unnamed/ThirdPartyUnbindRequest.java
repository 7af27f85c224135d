package unnamed;

/**
 * Unbinds the third-party (social) login from the user's account.
 * <p>POST api/v2/users/thirdparty/unbind.
 */
public final class ThirdPartyUnbindRequest extends ApiRequest2<RawContent> {
    public ThirdPartyUnbindRequest() {
        super(POST, "api/v2/users/thirdparty/unbind", RawContent.class);
    }
}
