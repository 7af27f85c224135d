package unnamed;

/**
 * Checks the gesture password of the session.
 * <p>POST api/v2/user/profile/password/verify.
 */
public final class VerifyGestureRequest extends ApiRequest2<RawContent> {

    public VerifyGestureRequest(String token, String gesture) {
        super(POST, "api/v2/user/profile/password/verify", RawContent.class);
        addParam("token", token);
        addParam("gesture", gesture);
    }
}
