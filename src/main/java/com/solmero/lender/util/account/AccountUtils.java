/*
 * Reads and writes the signed-in user's profile fields, stored as AccountManager user-data strings
 * on the account that AccountStore.getCurrentAccount picks. It also builds the login bundle, logs
 * out, hands out per-account sessions and saves or restores cookies. init must run first to set
 * appContext and to register a listener that logs out when all accounts disappear. The typed
 * private getters return "", 0 or false when nobody is signed in, and the setters then write
 * nothing. Cookies are saved as a JSON list of CookieEntry and rebuilt with okhttp's parser.
 */
package com.solmero.lender.util.account;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.solmero.android.analytics2.DRAnalytics2;
import com.solmero.android.common.utils.lockstore.LockPatternStore;
import com.solmero.android.drprotection.ProtectionManager;
import com.solmero.android.network.NetworkClient;
import com.solmero.android.user.UserManager;
import com.solmero.android.web.WebControllerActivity;
import com.solmero.lender.app.LocaleHelper;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.common.v3.secure.FingerprintHelper;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.datasource.RequestDataSource;
import com.solmero.lender.data.entity.credentials.AccessTokenEntity;
import com.solmero.lender.data.entity.credentials.UserProfileEntity;
import com.solmero.lender.data.entity.credentials.VipProfileEntity;
import com.solmero.lender.ui.model.payload.Payload;
import com.solmero.lender.ui.util.Preferences;
import com.solmero.lender.util.JsonUtils;
import com.solmero.android.util.extra.StringUtils;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import solmero.com.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public final class AccountUtils {

    /**
     * Session for the last account seen; getSession replaces it when the current account changes.
     */
    private static AccountSession currentSession;

    private static final AccountSession nullSession = new NullAccountSession();

    private static Context appContext;

    /**
     * Registered by init. When AccountStore reports that no accounts are left, onPasswordChanged
     * logs out, so cookies, keys and analytics state are cleared with the removed account.
     */
    private static final AccountStore.AccountStoreListener accountListener = new AccountStore.AccountStoreListener() {

        @Override
        public void onAccountsPresent() {
            // do nothing
        }

        @Override
        public void onPasswordChanged() {
            logout();
        }
    };

    public static String getAvatarVersion() {
        return getString("userAvatarVersion");
    }

    /**
     * Written by saveAvatarUrl under its own key, apart from the profilePictureURL that profile
     * saves store.
     */
    public static String getAvatarUrl() {
        return getString("userAvatarUrl");
    }

    public static boolean isAccountInvestor() {
        return getBoolean("accountInvestor");
    }

    public static String getRealName() {
        return getString("realName");
    }

    public static boolean isForeigner() {
        return getBoolean("foreigner");
    }

    public static boolean isSupervisionLimitedUser() {
        return getBoolean("supervisionLimitedUser");
    }

    public static boolean isMobilePhoneVerified() {
        return AccountUtils.getBoolean("mobilePhoneVerified");
    }

    /**
     * Written by saveVipProfile; reads 0 until a VIP profile has been saved.
     */
    public static int getVipLevel() {
        return getInt("vipLevel");
    }

    /**
     * Also written by saveVipProfile; a missing or non-numeric value reads as 0.
     */
    public static long getBonusPoint() {
        return getLong("bonusPoint");
    }

    /**
     * Written by saveRealNameInfo from Payload.count; reads 0 when absent.
     */
    public static int getDepositStatus() {
        return getInt("depositStatus");
    }

    public static int getAccountStatus() {
        return getDepositStatus();
    }

    public static long getUserId() {
        return getAid();
    }

    /**
     * The card number kept for the account (e-signature); empty when none is kept.
     */
    public static String getCardNo(Context context) {
        return getString("cardNo");
    }

    public static boolean isDepositBlocked() {
        // Compares the stored "depositStatus" as parsed by getInt, so a missing or non-numeric
        // value reads as 0 and is not blocked.
        return getDepositStatus() == 9;
    }

    public static void setQualification(String qualification) {
        LocaleHelper.isSupported();
        AccountUtils.putString("qualification", qualification);
    }

    public static String getQualification() {
        LocaleHelper.isSupported();
        return AccountUtils.getString("qualification");
    }

    /**
     * Signed in means AccountStore has a cached or stored account; the stored profile fields may
     * still be absent.
     */
    public static boolean isLoggedIn() {
        return AccountStore.getCurrentAccount(appContext) != null;
    }

    /**
     * Must run before the other methods, since each account lookup here passes appContext to
     * AccountStore.
     */
    public static void init(final Context context) {
        // this is because we need a global context
        appContext = context.getApplicationContext();

        AccountStore.addListener(context, accountListener);
    }

    /**
     * Fills the bundle that AccountStore.saveAccount stores as user data for a new account, with
     * every value as a string. Profile fields are written only when userProfile is not null, while
     * accessToken is read unconditionally and must not be null.
     */
    public static void fillLoginBundle(String loginUsername, int loginType, UserProfileEntity userProfile,
                                       AccessTokenEntity accessToken, Bundle bundle) {
        if (userProfile != null) {
            bundle.putString("loginUsername", loginUsername);
            bundle.putString("loginType", String.valueOf(loginType));
            bundle.putString("landingPasswordSet", String.valueOf(userProfile.isLandingPwdSeted()));
            bundle.putString("maskedPhone", userProfile.getMaskedPhone());
            bundle.putString("birthDay", userProfile.getBirthDay());
            bundle.putString("gender", userProfile.getGender());
            bundle.putString("paymentPwdSeted", String.valueOf(userProfile.isPaymentPwdSeted()));
            bundle.putString("idCard", userProfile.getIdCard());
            bundle.putString("enterprise", String.valueOf(userProfile.isEnterprise()));
            bundle.putString("companyName", userProfile.getCompanyName());
            bundle.putString("autoReinvest", String.valueOf(userProfile.isAutoReinvest()));
            bundle.putString("companyPhone", userProfile.getCompanyPhone());
            bundle.putString("selfReferralKey", userProfile.getSelfReferralKey());
            bundle.putString("mobilePhoneVerified", String.valueOf(userProfile.isMobilePhoneVerified()));
            bundle.putString("email", userProfile.getEmail());
            bundle.putString("profilePictureURL", userProfile.getProfilePictureURL());
            bundle.putString("companyAddr", userProfile.getCompanyAddr());
            bundle.putString("profilePictureURL", userProfile.getProfilePictureURL());
            bundle.putString("companyCert", userProfile.getCompanyCert());
            bundle.putString("emailVerified", String.valueOf(userProfile.isEmailVerified()));
            bundle.putString("realName", userProfile.getRealName());
            bundle.putString("usernameSeted", String.valueOf(userProfile.isUsernameSeted()));
            if (userProfile.getBoundSocialAccounts() != null) {
                bundle.putString("boundSocialAccounts", JsonUtils.toJson(userProfile.getBoundSocialAccounts()));
            }
            bundle.putString("phone", userProfile.getPhone());
            // The "aid" stored here is what getAid returns and what AccountPreferences uses to
            // name the per-account preferences file.
            bundle.putString("aid", String.valueOf(userProfile.getAid()));
            bundle.putString("foreigner", String.valueOf(userProfile.isForeigner()));
            bundle.putString("username", userProfile.getUsername());
            bundle.putString("authenticationType", userProfile.getAuthenticationType());
            bundle.putString("supervisionLimitedUser", String.valueOf(userProfile.isSupervisionLimitedUser()));

        }

        bundle.putString("accessToken", accessToken.getAccessToken());
        bundle.putString("accessTokenStatus", accessToken.getStatus());
        bundle.putString("accessTokenExpiredTime", String.valueOf(accessToken.getExpiredTime()));
        bundle.putString("accessTokenUserId", String.valueOf(accessToken.getUserId()));
        bundle.putString("accessTokenUsername", accessToken.getUserName());
        bundle.putString("accessTokenOpenUid", accessToken.getOpenUid());

        // Takes whatever cookies the shared NetworkClient holds at the moment of the call.
        List<Cookie> cookieList = NetworkClient.getInstance().getCookies();
        List<CookieEntry> cookieEntries = new ArrayList<>();
        // Each cookie is saved as a CookieEntry in a JSON list under "cookies", which getCookies
        // reads back. A JSESSIONID cookie's value is also copied into the WebView cookie store as
        // slSessionId for three site URLs, so WebView pages carry the same session value.
        if (cookieList.size() > 0) {
            for (Cookie cookie : cookieList) {
                cookieEntries.add(new CookieEntry(cookie));
                if (cookie.name().equals("JSESSIONID")) {
                    CookieManager.getInstance().setCookie(AppConfigurator.getStoreEnvironment().getUrl(), "slSessionId=" + cookie.value());
                    CookieManager.getInstance().setCookie(AppConfigurator.getWwwEnvironment().getUrl(), "slSessionId=" + cookie.value());
                    CookieManager.getInstance().setCookie(RequestDataSource.Holder.instance.serverRegistry.getServer("vip.lendingsite.example").getUrl(), "slSessionId=" + cookie.value());
                }
            }
            String json = JsonUtils.toJson(cookieEntries);
            bundle.putString("cookies", json);
        }

    }

    /**
     * get currently logged in user's display name, no matter her input her name or not.
     *
     * @return the user's real name, her phone number or her login username, or null if not logged in
     */
    public static String getDisplayName() {
        // Example: a blank realName with loginType 2 returns loginUsername. With any other
        // loginType, including 0 when none is stored, the phone is returned, or loginUsername when
        // the phone is empty.
        if (!isLoggedIn()) {
            return null;
        } else {
            String realName = AccountUtils.getString("realName");
            int loginType = AccountUtils.getInt("loginType");
            if (StringUtils.isNotBlank(realName)) {
                return realName;
            } else if (loginType == 2) {
                return AccountUtils.getString("loginUsername");
            } else {
                String phone = AccountUtils.getPhone();
                return TextUtils.isEmpty(phone) ? AccountUtils.getString("loginUsername") : phone;
            }
        }
    }

    public static String getUsername() {
        return getString("username");
    }

    public static String getGender() {
        return getString("gender");
    }

    public static String getBirthDay() {
        return getString("birthDay");
    }

    public static String getEmail() {
        return getString("email");
    }

    public static String getPhone() {
        return getString("phone");
    }

    public static String getMaskedPhone() {
        return getString("maskedPhone");
    }

    public static String getIdCard() {
        return getString("idCard");
    }

    /**
     * Stored as a string and parsed with Long.parseLong; an absent or unparsable value gives 0.
     */
    public static long getAid() {
        return getLong("aid");
    }

    public static String getInternationalReviewStatus() {
        return getString("international_review_status");
    }

    /**
     * Does nothing when no account is signed in; the value is stored as "true" or "false".
     */
    private static void putBoolean(String prefName, boolean value) {
        Account currentAccount = AccountStore.getCurrentAccount(appContext);
        if (currentAccount == null) {
            return;
        }
        AccountStore.setUserData2(appContext, currentAccount, prefName, String.valueOf(value));
    }

    private static void putString(String prefName, String value) {
        Account currentAccount = AccountStore.getCurrentAccount(appContext);
        if (currentAccount == null) {
            return;
        }
        AccountStore.setUserData2(appContext, currentAccount, prefName, value);
    }

    /**
     * Returns "" when there is no account or the key is empty, but null from AccountManager when
     * the key was never stored, so callers may see either.
     */
    private static String getString(final String prefName) {
        if (!isLoggedIn() || TextUtils.isEmpty(prefName)) {
            return "";
        }

        return AccountStore.getUserData2(appContext, AccountStore.getCurrentAccount(appContext), prefName);
    }

    /**
     * Any parse failure, including a missing value, is caught and read as 0.
     */
    private static int getInt(final String prefName) {
        if (!isLoggedIn() || TextUtils.isEmpty(prefName)) {
            return 0;
        }

        try {
            return Integer.parseInt(AccountStore.getUserData2(appContext, AccountStore.getCurrentAccount(appContext), prefName));
        } catch (Exception e) {
            return 0;
        }
    }

    private static long getLong(final String prefName) {
        if (!isLoggedIn() || TextUtils.isEmpty(prefName)) {
            return 0;
        }

        try {
            return Long.parseLong(AccountStore.getUserData2(appContext, AccountStore.getCurrentAccount(appContext), prefName));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Boolean.parseBoolean does not throw; anything other than a case-insensitive "true",
     * including null, yields false.
     */
    private static boolean getBoolean(final String prefName) {
        if (!isLoggedIn() || TextUtils.isEmpty(prefName)) {
            return false;
        }

        try {
            return Boolean.parseBoolean(AccountStore.getUserData2(appContext, AccountStore.getCurrentAccount(appContext), prefName));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 用户尽量不要使用这个方法
     */
    public static void logout() {
        // Removes the stored accounts and the cache first, then clears network cookies, the lock
        // pattern key and the fingerprint keys, and resets analytics and web user ids. Removing
        // accounts makes AccountManager notify AccountStore's listener, whose no-account branch
        // calls logout again through accountListener, so every step here must tolerate being
        // repeated.
        AccountStore.clearAccounts(appContext);
        AccountStore.resetCache();
        NetworkClient.getInstance().clearCookies();
        LockPatternStore lockPatternStore = LockPatternStore.getInstance();
        lockPatternStore.cachedKey = null;
        lockPatternStore.cachedKey = null;
        LockPatternStore.deleteEntry(LockPatternStore.keyAlias);
        // make sure the fingerprint helper exists before clearing it
        if (FingerprintHelper.instance == null) {
            FingerprintHelper.instance = new FingerprintHelper(appContext);
        }
        FingerprintHelper.resetKeys(appContext);
        // unset user id for GrowingIO
        GrowingIoUtils.updateUserId(false);
        // clear dr protection status.
        ProtectionManager.clearProtectionState();
        // Log out analytics.
        DRAnalytics2.logout();
        // Clear the user id from web controller activity.
        WebControllerActivity.setUserId(null);
    }

    /**
     * 用户尽量不要使用这个方法
     */
    public static AccountSession getSession() {
        // Returns the shared nullSession when nobody is signed in, so callers need no null check.
        // Otherwise it reuses currentSession until the account differs by equals, then builds a
        // new PrefAccountSession.
        Account currentAccount = AccountStore.getCurrentAccount(appContext);
        if (currentAccount == null) {
            return nullSession;
        }
        if (currentSession == null || !currentAccount.equals(currentSession.getAccount())) {
            currentSession = new PrefAccountSession(appContext, currentAccount);
        }
        return currentSession;
    }

    public static String getClientKey() {
        return UserManager.clientKey;
    }

    /**
     * Returns without writing when vipProfile is null or nobody is signed in. vipLevelChangeEvent
     * is written as JSON only when present; otherwise any earlier stored event remains.
     */
    public static void saveVipProfile(VipProfileEntity vipProfile) {
        if (vipProfile == null || !isLoggedIn()) {
            return;
        }
        Account currentAccount = AccountStore.getCurrentAccount(appContext);
        AccountStore.setUserData2(appContext, currentAccount, "vipLevel",
                String.valueOf(vipProfile.getVipLevel()));
        AccountStore.setUserData2(appContext, currentAccount, "lastDailyBonusPoint",
                String.valueOf(vipProfile.getLastDailyBonusPoint()));
        AccountStore.setUserData2(appContext, currentAccount, "lastDailyDrCoinAmount",
                String.valueOf(vipProfile.getLastDailyDrCoinAmount()));
        if (vipProfile.getVipLevelChangeEvent() != null) {
            AccountStore.setUserData2(appContext, currentAccount, "vipLevelChangeEvent",
                    JsonUtils.toJson(vipProfile.getVipLevelChangeEvent()));
        }
        AccountStore.setUserData2(appContext, currentAccount, "bonusPoint",
                String.valueOf(vipProfile.getBonusPoint()));
        AccountStore.setUserData2(appContext, currentAccount, "downgradeInMillis",
                String.valueOf(vipProfile.getDowngradeInMillis()));
        AccountStore.setUserData2(appContext, currentAccount, "drCoin",
                String.valueOf(vipProfile.getDrCoin()));
    }

    /**
     * Saves a refreshed profile for the signed-in account, keeping its stored login name and type.
     */
    public static void saveUserProfile(Context context, UserProfileEntity userProfile) {
        // Reads the login name and type already stored, so the overload below rewrites them
        // unchanged.
        saveUserProfile(getString("loginUsername"), getInt("loginType"), userProfile);
    }

    /**
     * Writes loginUsername and loginType first, then the profile fields under the same keys
     * fillLoginBundle uses when userProfile is not null. Last, if the client holds any cookies, it
     * replaces the stored cookie JSON with them. Unlike fillLoginBundle, it sets no WebView
     * cookies.
     */
    public static void saveUserProfile(String loginUsername, int loginType, UserProfileEntity userProfile) {
        if (!isLoggedIn()) {
            return;
        }
        Account loginAccount = AccountStore.getCurrentAccount(appContext);
        AccountStore.setUserData2(appContext, loginAccount, "loginUsername", loginUsername);
        AccountStore.setUserData2(appContext, loginAccount, "loginType", String.valueOf(loginType));

        if (userProfile != null && isLoggedIn()) {
            Account currentAccount = AccountStore.getCurrentAccount(appContext);
            AccountStore.setUserData2(appContext, currentAccount, "landingPasswordSet", String.valueOf(userProfile.isLandingPwdSeted()));
            AccountStore.setUserData2(appContext, currentAccount, "maskedPhone", userProfile.getMaskedPhone());
            AccountStore.setUserData2(appContext, currentAccount, "birthDay", userProfile.getBirthDay());
            AccountStore.setUserData2(appContext, currentAccount, "gender", userProfile.getGender());
            AccountStore.setUserData2(appContext, currentAccount, "paymentPwdSeted", String.valueOf(userProfile.isPaymentPwdSeted()));
            AccountStore.setUserData2(appContext, currentAccount, "idCard", userProfile.getIdCard());
            AccountStore.setUserData2(appContext, currentAccount, "enterprise", String.valueOf(userProfile.isEnterprise()));
            AccountStore.setUserData2(appContext, currentAccount, "companyName", userProfile.getCompanyName());
            AccountStore.setUserData2(appContext, currentAccount, "autoReinvest", String.valueOf(userProfile.isAutoReinvest()));
            AccountStore.setUserData2(appContext, currentAccount, "companyPhone", userProfile.getCompanyPhone());
            AccountStore.setUserData2(appContext, currentAccount, "selfReferralKey", userProfile.getSelfReferralKey());
            AccountStore.setUserData2(appContext, currentAccount, "mobilePhoneVerified", String.valueOf(userProfile.isMobilePhoneVerified()));
            AccountStore.setUserData2(appContext, currentAccount, "email", userProfile.getEmail());
            AccountStore.setUserData2(appContext, currentAccount, "profilePictureURL", userProfile.getProfilePictureURL());
            AccountStore.setUserData2(appContext, currentAccount, "companyAddr", userProfile.getCompanyAddr());
            AccountStore.setUserData2(appContext, currentAccount, "profilePictureURL", userProfile.getProfilePictureURL());
            AccountStore.setUserData2(appContext, currentAccount, "companyCert", userProfile.getCompanyCert());
            AccountStore.setUserData2(appContext, currentAccount, "emailVerified", String.valueOf(userProfile.isEmailVerified()));
            AccountStore.setUserData2(appContext, currentAccount, "realName", userProfile.getRealName());
            AccountStore.setUserData2(appContext, currentAccount, "usernameSeted", String.valueOf(userProfile.isUsernameSeted()));
            // A null list leaves the earlier stored JSON in place.
            if (userProfile.getBoundSocialAccounts() != null) {
                AccountStore.setUserData2(appContext, currentAccount, "boundSocialAccounts", JsonUtils.toJson(userProfile.getBoundSocialAccounts()));
            }
            AccountStore.setUserData2(appContext, currentAccount, "phone", userProfile.getPhone());
            AccountStore.setUserData2(appContext, currentAccount, "aid", String.valueOf(userProfile.getAid()));
            AccountStore.setUserData2(appContext, currentAccount, "foreigner", String.valueOf(userProfile.isForeigner()));
            AccountStore.setUserData2(appContext, currentAccount, "username", userProfile.getUsername());
            AccountStore.setUserData2(appContext, currentAccount, "authenticationType", userProfile.getAuthenticationType());
            AccountStore.setUserData2(appContext, currentAccount, "supervisionLimitedUser", String.valueOf(userProfile.isSupervisionLimitedUser()));
        }

        saveVipProfile(null);

        List<Cookie> cookieList = NetworkClient.getInstance().getCookies();
        List<CookieEntry> cookieEntries = new ArrayList<>();
        if (cookieList.size() > 0) {
            String cookieJSESSIONID = cookieList.get(0).toString();

            for (Cookie cookie : cookieList) {
                cookieEntries.add(new CookieEntry(cookie));
            }
            AccountStore.setUserData2(appContext, AccountStore.getCurrentAccount(appContext), "cookies", JsonUtils.toJson(cookieEntries));
        }
    }

    /**
     * Empty versions are ignored, so this method never clears a stored version.
     */
    public static void saveAvatarVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return;
        }
        if (!isLoggedIn()) {
            return;
        }
        Account currentAccount = AccountStore.getCurrentAccount(appContext);
        AccountStore.setUserData2(appContext, currentAccount, "userAvatarVersion", version);
    }

    public static void saveAvatarUrl(String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }
        if (!isLoggedIn()) {
            return;
        }
        Account currentAccount = AccountStore.getCurrentAccount(appContext);
        AccountStore.setUserData2(appContext, currentAccount, "userAvatarUrl", avatarUrl);
    }

    /**
     * Maps the Payload onto account keys: title to realName, description to idCard, count to
     * depositStatus and enabled to hasTradeKeyFree.
     */
    public static void saveRealNameInfo(Payload info) {
        if (!isLoggedIn()) {
            return;
        }
        if (info == null) {
            return;
        }

        putString("realName", info.title);
        putString("idCard", info.description);
        putString("depositStatus", String.valueOf(info.count));
        putBoolean("hasTradeKeyFree", info.enabled);
    }

    public static void markForeigner() {
        // Without a signed-in account currentAccount is null, and setUserData2 ignores the write.
        Account currentAccount = AccountStore.getCurrentAccount(appContext);
        AccountStore.setUserData2(appContext, currentAccount, "foreigner", String.valueOf(true));
    }

    public static void setAccountInvestor(boolean isInvestor) {
        putBoolean("accountInvestor", isInvestor);
    }

    /**
     * Rebuilds okhttp cookies from the stored JSON; an empty or unreadable value gives an empty
     * list. Each entry's name is parsed as the URL and its value with Cookie.parse, which reverses
     * CookieEntry's constructor.
     */
    public static List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<>();
        if (isLoggedIn()) {
            String cookiesStr = AccountStore.getUserData2(appContext, AccountStore.getCurrentAccount(appContext), "cookies");
            List<CookieEntry> cookieEntries;

            if (!TextUtils.isEmpty(cookiesStr)) {
                ObjectMapper objectMapper = new ObjectMapper();
                try {
                    cookieEntries = objectMapper.readValue(cookiesStr, new TypeReference<ArrayList<CookieEntry>>() {
                    });
                } catch (IOException e) {
                    cookieEntries = Collections.emptyList();
                }
                for (CookieEntry cookieEntry : cookieEntries) {
                    cookies.add(Cookie.parse(HttpUrl.parse(cookieEntry.name), cookieEntry.value));
                }
            }
        }
        return cookies;
    }

    /**
     * Session used when no account is logged in.
     */
    static final class NullAccountSession implements AccountSession {

        @Override
        public boolean isNotifiedToday() {
            return false;
        }

        @Override
        public void markNotifiedNow() {
            // do nothing
        }

        @Override
        public void setAddedByUser(boolean addedByUser) {
            // do nothing
        }

        @Override
        public Account getAccount() {
            return null;
        }
    }

    /**
     * Session backed by preferences of the given account.
     */
    static final class PrefAccountSession implements AccountSession {

        private Preferences.LongPreference notifyTimePref;
        private Preferences.BooleanPreference addedByUserPref;

        private Context context;
        private Account account;

        PrefAccountSession(Context context, Account account) {
            this.account = account;
            this.context = context.getApplicationContext();
            notifyTimePref = new Preferences.LongPreference(getPreferenceName(this.context, account),
                    R.string.preference_is_vip_notify_time);
            addedByUserPref = new Preferences.BooleanPreference(getPreferenceName(this.context, account),
                    R.string.preference_is_add_by_user, R.bool.default_boolean_preference_value_false);
        }

        /**
         * Formats the preference_name string with the account name, so each account gets its own
         * file for the notify time and the added-by-user flag.
         */
        private static String getPreferenceName(Context context, Account account) {
            return context.getString(R.string.preference_name, account.name);
        }

        @Override
        public boolean isNotifiedToday() {
            // Compares the day of month, month and year in the default calendar. Example: a time
            // stored at 23:59 and checked at 00:01 counts as a different day.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(notifyTimePref.getValue(context));
            Calendar now = Calendar.getInstance();
            return now.get(Calendar.DATE) == cal.get(Calendar.DATE) &&
                    now.get(Calendar.MONTH) == cal.get(Calendar.MONTH) &&
                    now.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
        }

        @Override
        public void markNotifiedNow() {
            // Stores wall-clock milliseconds, which isNotifiedToday turns back into a date through
            // Calendar.
            notifyTimePref.setValue(context, System.currentTimeMillis());
        }

        @Override
        public void setAddedByUser(final boolean addedByUser) {
            addedByUserPref.setValue(context, addedByUser);
        }

        @Override
        public Account getAccount() {
            return account;
        }
    }

    /**
     * Simple cookie entry for holding cookie data.
     */
    static final class CookieEntry {
        /**
         * The short JSON names "a" and "b" are the stored format; renaming them would stop
         * getCookies from reading values already saved.
         */
        @JsonProperty("a")
        String name;
        @JsonProperty("b")
        String value;

        /**
         * The no-argument constructor lets Jackson create entries when it reads the JSON.
         */
        public CookieEntry() {
        }

        public CookieEntry(Cookie cookie) {
            name = String.format("http://%s%s", cookie.domain(), cookie.path());
            value = cookie.toString();
        }
    }
}
