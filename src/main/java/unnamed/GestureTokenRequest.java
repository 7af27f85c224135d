package unnamed;

/**
 * A token for setting or changing the gesture password.
 * <p>GET api/v2/user/gesture/token.
 */
public final class GestureTokenRequest extends ApiRequest2<RawContent> {

    public GestureTokenRequest() {
        super(GET, "api/v2/user/gesture/token", RawContent.class);
    }
}
