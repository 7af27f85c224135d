/*
 * Sends the logout as a parameterless POST, expecting raw content back.
 */
package unnamed;

/**
 * Logs out.
 * <p>POST api/v2/users/logout.
 */
public final class LogoutRequest extends ApiRequest2<RawContent> {

    public LogoutRequest() {
        super(POST, "api/v2/users/logout", RawContent.class);
    }
}
