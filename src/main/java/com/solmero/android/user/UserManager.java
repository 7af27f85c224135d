/*
 * Holds the signed-in user in static fields and persists it through ObjectCache under one key.
 * getUser loads from storage on its first call only and caches the result, even a null one.
 * setUser updates memory and storage together. getPreferences picks a per-user preferences file
 * from the current user's aid, so its result depends on which user is set when it is called.
 */
package com.solmero.android.user;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solmero.android.common.AppContext;
import com.solmero.android.common.utils.ObjectCache;

public final class UserManager {
    public static String token;
    public static boolean loggedIn;
    public static String clientKey;
    private static String sessionId;
    private static User currentUser;
    private static boolean userLoaded;

    public static void logout() {
        // Preferences are cleared before the user is reset, because at this point getPreferences
        // still resolves to the departing user's file. Afterwards it falls back to the default
        // file.
        getPreferences().edit().clear().apply();
        setUser(null);
        token = null;
        sessionId = null;
        loggedIn = false;
        saveUser(null);
    }

    public static User getUser() {
        // userLoaded is set before loading, so a null or failed load is not retried on later
        // calls.
        if (!userLoaded) {
            userLoaded = true;
            User user = loadUser();
            currentUser = user;
        }

        return currentUser;
    }

    public static void setUser(User user) {
        currentUser = user;
        saveUser(user);
    }

    public static SharedPreferences getPreferences() {
        if (getUser() != null && !TextUtils.isEmpty(getUser().getAid())) {
            String sharedPreferenceName = "sharedPreferenceWithUser" + getUser().getAid();
            return ObjectCache.getPrefs(AppContext.getContext(), sharedPreferenceName);
        }

        return ObjectCache.getDefaultPrefs();
    }

    private synchronized static void saveUser(User user) {
        ObjectCache.writeObject(AppContext.getContext(), "drUserKey", user);
    }

    private synchronized static User loadUser() {
        return (User) ObjectCache.readObject(AppContext.getContext(), "drUserKey");
    }

}
