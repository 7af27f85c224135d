/*
 * Builds the POST request that changes the login password, sending the old and the new password as
 * its two parameters.
 */
package unnamed;

/**
 * Changes the login password.
 * <p>POST api/v2/user/profile/password.
 */
public final class ChangePasswordRequest extends ApiRequest2<RawContent> {

    public ChangePasswordRequest(String oldPassword, String newPassword) {
        super(POST, "api/v2/user/profile/password", RawContent.class);
        addParam("oldPassword", oldPassword);
        addParam("newPassword", newPassword);
    }
}
