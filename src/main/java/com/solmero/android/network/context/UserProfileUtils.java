package com.solmero.android.network.context;

import com.solmero.android.network.api_v2.content.UserProfile;
import com.solmero.android.user.UserManager;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.util.account.AccountUtils;

import unnamed.SessionManager;

/**
 * The logged-in user's profile for the older screens, read from the account the app keeps
 * (AccountUtils); null when nobody is logged in.
 */
public final class UserProfileUtils {
    private static final UserProfileUtils INSTANCE = new UserProfileUtils();
    private final Session session = new Session();

    private UserProfileUtils() {
    }

    public static UserProfileUtils getInstance() {
        return INSTANCE;
    }

    public UserProfile getUserProfile() {
        if (!AccountUtils.isLoggedIn()) {
            // the older screens' login keeps its profile in the older store
            GetProfileContent old = SessionManager.getInstance().isLoggedIn()
                    ? com.solmero.lender.context.UserProfileUtils.getInstance().getProfileContent() : null;
            return old == null ? null : new UserProfile(old.getAid(), old.getUserName(), old.getRealName(), old.getIdCard(),
                    old.getMobilePhone(), null, old.getEmail(), null, old.getProfilePictureURL(),
                    old.getIsMobilePhoneVerified(), 0, 0);
        }
        return new UserProfile(AccountUtils.getAid(), AccountUtils.getUsername(), AccountUtils.getRealName(),
                AccountUtils.getIdCard(), AccountUtils.getPhone(), AccountUtils.getMaskedPhone(),
                AccountUtils.getEmail(), AccountUtils.getGender(), AccountUtils.getAvatarUrl(),
                AccountUtils.isMobilePhoneVerified(), AccountUtils.getVipLevel(), AccountUtils.getBonusPoint());
    }

    public UserProfile getProfile() {
        return getUserProfile();
    }

    public UserProfile getCurrentProfile() {
        return getUserProfile();
    }

    public Session getSession() {
        return session;
    }

    public Session getCurrentUser() {
        return session;
    }

    /**
     * The login name of the current user.
     */
    public String getUserId() {
        return AccountUtils.isLoggedIn() ? AccountUtils.getUsername() : null;
    }

    /**
     * The access token of the current login.
     */
    public String getToken() {
        return UserManager.token;
    }

    /**
     * The current user's session: its profile.
     */
    public final class Session {
        public UserProfile getUserProfile() {
            return UserProfileUtils.this.getUserProfile();
        }
    }
}
