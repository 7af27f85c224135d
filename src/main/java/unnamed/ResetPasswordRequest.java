package unnamed;

/**
 * Sets a new password with the code (or the old password) and the confirmation.
 * <p>POST api/v2/users/password/reset/confirm.
 */
public final class ResetPasswordRequest extends ApiRequest2<RawContent> {

    public ResetPasswordRequest(String account, String code, String newPassword, String confirmPassword) {
        super(POST, "api/v2/users/password/reset/confirm", RawContent.class);
        addParam("account", account);
        addParam("code", code);
        addParam("newPassword", newPassword);
        addParam("confirmPassword", confirmPassword);
    }
}
