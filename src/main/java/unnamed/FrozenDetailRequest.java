package unnamed;

/**
 * The frozen amounts of the account.
 * <p>GET api/v2/user/accountprofile/frozen.
 */
public final class FrozenDetailRequest extends ApiRequest2<RawContent> {

    public FrozenDetailRequest() {
        super(GET, "api/v2/user/accountprofile/frozen", RawContent.class);
    }
}
