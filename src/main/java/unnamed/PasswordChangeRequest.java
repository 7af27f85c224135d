package unnamed;

/**
 * Changes the login password of an account (e-mail), with the confirmation.
 * <p>POST api/v2/user/profile/password/change.
 */
public final class PasswordChangeRequest extends ApiRequest2<RawContent> {

    public PasswordChangeRequest(String oldPassword, String newPassword, String confirmPassword, String email) {
        super(POST, "api/v2/user/profile/password/change", RawContent.class);
        addParam("oldPassword", oldPassword);
        addParam("newPassword", newPassword);
        addParam("confirmPassword", confirmPassword);
        addParam("email", email);
    }
}
