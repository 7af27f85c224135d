package unnamed;

import com.solmero.android.network.api_v2.content.UserProfile;

import com.solmero.android.network.context.LoginType;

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

    /** An account is kept, or the older screens logged in (password or registration) in this process. */
    public boolean isLoggedIn() {
        return AccountUtils.isLoggedIn() || getLoginType() != LoginType.NotLoggedIn;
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

    /** True once the web session of this process is open (the app's screens are in use). */
    public static boolean hasActiveSession() {
        return sessionActive;
    }

    public static boolean isSessionActive() {
        return sessionActive;
    }

    /** A session whose account is gone is closed. */
    public void checkSession() {
        if (!isLoggedIn()) {
            clearSession();
        }
    }

    public String getUserName() {
        return AccountUtils.getUsername();
    }

    /** The access token of the current login. */
    public String getToken() {
        return com.solmero.android.user.UserManager.token;
    }

    public void setGestureLockEnabled(boolean enabled) {
        GesturePasswordManager.getInstance().setEnabled(enabled);
    }

    /** The version code of the app update last downloaded (0 when none). */
    public int getDownloadedVersionCode() {
        return prefs().getInt("downloadedVersionCode", 0);
    }

    public void setDownloadedVersionCode(int versionCode) {
        prefs().edit().putInt("downloadedVersionCode", versionCode).apply();
    }

    private static android.content.SharedPreferences prefs() {
        return com.solmero.android.common.AppContext.getContext()
                .getSharedPreferences("session", android.content.Context.MODE_PRIVATE);
    }

    /** Logs out: forgets the account and closes this process's web session. */
    public void clearSession() {
        AccountUtils.logout();
        loginType = LoginType.NotLoggedIn;
        loginAccount = null;
        loginProfile = null;
        markSessionActive(false);
    }

    private volatile LoginType loginType = LoginType.NotLoggedIn;
    private volatile String loginAccount;
    private volatile UserProfile loginProfile;

    /** Whether a user is logged in or this process's web session is open. */
    public boolean hasSession() {
        return sessionActive || isLoggedIn();
    }

    /** Records a login of the older screens (after a registration or a sign-in) and opens the session. */
    public void login(LoginType type, String account, UserProfile profile) {
        loginType = type;
        loginAccount = account;
        loginProfile = profile;
        markSessionActive(true);
    }

    public LoginType getLoginType() {
        return sessionActive ? loginType : LoginType.NotLoggedIn;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public UserProfile getLoginProfile() {
        return loginProfile;
    }

    private static volatile boolean mainActivityRunning;

    /** Whether the older main screen is up (it sets this while it lives). */
    public static void setMainActivityRunning(boolean running) {
        mainActivityRunning = running;
    }

    public static boolean isMainActivityRunning() {
        return mainActivityRunning;
    }

    /** The user left the app from the main screen: this process's web session ends. */
    public void onExit() {
        markSessionActive(false);
    }

    /** The web session of this process is open (a login or token login went through). */
    public void onLogin() {
        markSessionActive(true);
    }

    /** Same as clearSession. */
    public void logout() {
        clearSession();
    }

    /** The name the user is greeted with. */
    public String getDisplayName() {
        return AccountUtils.getDisplayName();
    }
}
