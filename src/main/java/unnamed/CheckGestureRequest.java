/*
 * Builds a POST request that sends the drawn gesture as its only parameter, for the server to
 * check.
 */
package unnamed;

/**
 * Checks the gesture password.
 * <p>POST api/v2/user/profile/gesture/check.
 */
public final class CheckGestureRequest extends ApiRequest2<RawContent> {

    public CheckGestureRequest(String gesture) {
        super(POST, "api/v2/user/profile/gesture/check", RawContent.class);
        addParam("gesture", gesture);
    }
}
