/*
 * Decides at app entry whether the signed-in account must pass an unlock screen, and after login
 * whether to offer protection setup. State sits in the default preferences (the last protected
 * user id and the protection option) and in SecurePreferences (the user token). Screens are
 * started through implicit intents pinned to this app's package. clearProtectionState wipes all
 * three values together.
 */
package com.solmero.android.drprotection;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.solmero.android.common.EventBus;
import com.solmero.android.common.utils.ObjectCache;
import com.solmero.android.drprotection.lock.DeviceSecurityChecker;
import com.solmero.android.drprotection.lock.SecurePreferences;
import com.solmero.android.user.UserManager;

/**
 * 安全管理类
 */

public final class ProtectionManager {

    public static boolean showIfNeeded(Activity activity) {
        return showProtectionIfNeeded(activity, true);
    }

    /*
     * 这里执行安全保护的判断
     */
    public static boolean showProtectionIfNeeded(Activity activity, boolean allowSwitchAccount) {
        String provider = "showIfNeeded, user is null? %s, lastUserId: %s, lastToken: %s";
        String.format(provider, UserManager.getUser() == null, getLastUserId(),
                SecurePreferences.getSecureString("drprotection_key_user_token"));

        // Returns true only when an unlock screen was started. A missing user, protected user id
        // or token returns false without launching anything.
        if (UserManager.getUser() == null
                || TextUtils.isEmpty(getLastUserId())
                || TextUtils.isEmpty(SecurePreferences.getSecureString("drprotection_key_user_token"))) {
            return false;
        }
        //这个获取的是数字，但是0、1、2 对应的状态分别为：
        // 0 无手势密码  1使用手势密码  2使用生物识别
        int lastProtectionOption =
                ObjectCache.getDefaultPrefs().getInt("drprotection_key_account_protection_option", 0);

        if (lastProtectionOption == 0) {
            return false;
        }

        // 手势密码
        if (lastProtectionOption == 1) {
            showUnlockGesture(activity, allowSwitchAccount);
            return true;
        }

        // 生物识别（指纹验证）
        if (lastProtectionOption == 2) {
            //确认指纹数据是否合规
            if (!DeviceSecurityChecker.isSupported(activity)) {
                // Fingerprint was chosen but the device now lacks usable hardware or enrolled
                // fingerprints. The stored protection is dropped, the user is logged out, and the
                // logout action is posted. False tells the caller no unlock screen opened.
                clearProtectionState();
                UserManager.logout();
                UserManager.loggedIn = false;
                EventBus.postAction("com.solmero.android.common.ACTION_LOGGED_OUT");
                return false;
            }
            showUnlockFingerprint(activity, allowSwitchAccount);
            return true;
        }
        // Any option other than 0, 1 or 2 launches nothing.
        return false;
    }

    public static boolean showCreateGestureIfNeeded(Activity activity) {
        // With no user the id is empty and the method returns false.
        String uid = (UserManager.getUser() == null) ? "" : UserManager.getUser().getAid();
        if (TextUtils.isEmpty(uid)) {
            return false;
        }

        // Setup is offered only when this user is neither the one whose protection is stored nor
        // the last one who skipped the guide. For example, user A with protection stored for A
        // gets false.
        boolean showProtectionCreation = !uid.equals(getLastUserId()) &&
                !uid.equals(ObjectCache.getDefaultPrefs().getString("drprotection_key_account_protection_last_skip_guide_userid", ""));

        if (showProtectionCreation) {
            // Devices with fingerprint support get the settings screen with skipping allowed.
            // Other devices go straight to gesture creation.
            if (DeviceSecurityChecker.isSupported(activity)) {
                showProtectionSettings(activity, true);
            } else {
                activity.startActivity(new Intent("com.solmero.android.protection.ACTION_CREATE_GESTURE")
                        .setPackage(activity.getPackageName()));
            }

            // Once a setup screen is launched, the earlier protection, token and skip marker are
            // cleared, so this user starts from an empty state.
            clearProtectionState();
            ObjectCache.getDefaultPrefs().edit().remove("drprotection_key_account_protection_last_skip_guide_userid").apply();
        }
        return showProtectionCreation;
    }

    /**
     * Reads the same option the unlock check uses, with 0 when the option is unset.
     */
    public static int getProtectionOption() {
        return ObjectCache.getDefaultPrefs().getInt("drprotection_key_account_protection_option", 0);
    }

    private static void showUnlockGesture(Activity activity, boolean allowSwitchAccount) {
        activity.startActivity(new Intent("com.solmero.android.protection.ACTION_UNLOCK_GESTURE")
                .setPackage(activity.getPackageName())
                .putExtra("extra_show_switch_account_options", allowSwitchAccount));
    }

    private static void showUnlockFingerprint(Activity activity, boolean allowSwitchAccount) {
        activity.startActivity(new Intent("com.solmero.android.protection.ACTION_UNLOCK_FINGERPRINT")
                .setPackage(activity.getPackageName())
                .putExtra("extra_show_switch_account_options", allowSwitchAccount));
    }

    public static void showProtectionSettings(Activity activity, boolean allowSkip) {
        Intent intent = new Intent("com.solmero.android.protection.ACTION_PROTECTION_SETTINGS")
                .setPackage(activity.getPackageName())
                .putExtra("extra_create_gesture_allow_skip", allowSkip);

        activity.startActivity(intent);
    }

    private static String getLastUserId() {
        return ObjectCache.getDefaultPrefs().getString("drprotection_key_account_protection_last_userid", "");
    }

    /**
     * 这里是对安全保护选择方式和userToken 的清理
     */
    public static void clearProtectionState() {
        // Both preference keys are removed in one asynchronous edit. The token is removed through
        // SecurePreferences along with its encryption flag.
        ObjectCache.getDefaultPrefs().edit()
                .remove("drprotection_key_account_protection_last_userid")
                .remove("drprotection_key_account_protection_option")
                .apply();
        SecurePreferences.removeSecureString("drprotection_key_user_token");
    }
}
