package unnamed;

import com.solmero.lender.util.account.AccountUtils;

/**
 * The login session of the older screens: an account may be remembered (logged in) while the
 * web session of this process still has to be opened with its credential.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private static volatile boolean sessionActive;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return AccountUtils.isLoggedIn();
    }

    /** True until the web session of this process has been opened. */
    public static boolean needsRelogin() {
        return !sessionActive;
    }

    public static void markSessionActive(boolean active) {
        sessionActive = active;
    }

    /** The logged-in user's id (aid), 0 when logged out. */
    public long getUserId() {
        return AccountUtils.getUserId();
    }

    /** Logs out: forgets the account and closes this process's web session. */
    public void clearSession() {
        AccountUtils.logout();
        markSessionActive(false);
    }
}
