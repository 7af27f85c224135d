/*
 * Builds the POST that changes the login password, sending the old and new passwords as the
 * parameters oldPassword and newPassword.
 */
package unnamed;

/**
 * Sets the login password.
 * <p>POST api/v2/user/profile/password/set.
 */
public final class SetLandingPasswordRequest extends ApiRequest2<RawContent> {

    public SetLandingPasswordRequest(String oldPassword, String newPassword) {
        super(POST, "api/v2/user/profile/password/set", RawContent.class);
        addParam("oldPassword", oldPassword);
        addParam("newPassword", newPassword);
    }
}
