package unnamed;


/**
 * Whether a user is logged in, and whether that has changed since the last time a screen looked.
 */
public final class LoginStatus {

    private static final LoginStatus INSTANCE = new LoginStatus();

    private Boolean lastSeen;

    private LoginStatus() {
    }

    public static LoginStatus getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return SessionManager.getInstance().isLoggedIn();
    }

    /**
     * True when the login state differs from the one seen at the last call (and at the first
     * call); the current state is remembered for the next one.
     */
    public synchronized boolean isLoginStateChanged() {
        boolean now = isLoggedIn();
        boolean changed = lastSeen == null || lastSeen != now;
        lastSeen = now;
        return changed;
    }

    private volatile boolean captchaEnabled = true;

    /** Whether the registration asks for the challenge captcha (else the image captcha only). */
    public boolean isCaptchaEnabled() {
        return captchaEnabled;
    }

    public void setCaptchaEnabled(boolean enabled) {
        captchaEnabled = enabled;
    }
}
