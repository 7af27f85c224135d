package unnamed;

/**
 * The real-name identity of the user.
 * <p>GET api/v2/user/profile/identity.
 */
public final class IdentityRequest extends ApiRequest2<RawContent> {

    public IdentityRequest() {
        super(GET, "api/v2/user/profile/identity", RawContent.class);
    }
}
