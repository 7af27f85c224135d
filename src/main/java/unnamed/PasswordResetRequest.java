package unnamed;

/**
 * Asks for a password reset of an e-mail account.
 * <p>POST api/v2/users/password/reset.
 */
public final class PasswordResetRequest extends ApiRequest2<RawContent> {

    public PasswordResetRequest(String email) {
        super(POST, "api/v2/users/password/reset", RawContent.class);
        addParam("email", email);
    }
}
