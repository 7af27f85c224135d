package unnamed;

/**
 * Whether the current session is still valid.
 * <p>GET api/v2/user/session.
 */
public final class AccountSessionRequest extends ApiRequest2<RawContent> {

    public AccountSessionRequest() {
        super(GET, "api/v2/user/session", RawContent.class);
    }
}
