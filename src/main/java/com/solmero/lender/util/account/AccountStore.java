/*
 * Wraps AccountManager for the app's signed-in account, with a static cache that answers before
 * AccountManager is asked. saveAccount fills the cache and adds the account, and clearAccounts and
 * resetCache empty it. getCurrentAccount reads the cache first, then the first account whose type
 * is the package name. All listeners from addListener share one AccountManager update listener,
 * which is registered only while the set is non-empty and passes presence or removal events on to
 * them.
 */
package com.solmero.lender.util.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.OnAccountsUpdateListener;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AccountStore {

    /**
     * Set by saveAccount and cleared by clearAccounts and resetCache; while it is non-null it is
     * returned as the current account without asking AccountManager.
     */
    private static CachedAccount cachedAccount;

    private static Set<AccountStoreListener> listeners = new HashSet<>();

    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    private static OnAccountsUpdateListener accountsUpdateListener = new OnAccountsUpdateListener() {

        @Override
        public void onAccountsUpdated(Account[] strings) {
            // Counts accounts of type "solmero.com". If any exist, every listener gets
            // onAccountsPresent. If none exist, the cache is reset and every listener gets
            // onPasswordChanged.
            int i = 0;
            for (Account account : strings) {
                if (account.type.equals("solmero.com")) {
                    i++;
                }
            }

            for (AccountStoreListener listener : listeners) {
                // The count is the same for every listener, so all of them get the same callback.
                // With no matching account the cache is reset before each onPasswordChanged, so
                // getCurrentAccount falls back to AccountManager.
                if (i > 0) {
                    listener.onAccountsPresent();
                } else {
                    AccountStore.resetCache();
                    listener.onPasswordChanged();
                }
            }
        }
    };

    public static void addListener(Context context, AccountStoreListener listener) {
        listeners.add(listener);
        refreshListener(context);
    }

    public static void removeListener(Context context, AccountStoreListener listener) {
        listeners.remove(listener);
        refreshListener(context);
    }

    /**
     * Removing first keeps the shared listener registered at most once. A null handler makes
     * AccountManager deliver updates on the main thread, and false skips an immediate callback
     * with the current accounts.
     */
    private static void refreshListener(Context context) {
        Context applicationContext = context.getApplicationContext();
        AccountManager.get(applicationContext).removeOnAccountsUpdatedListener(accountsUpdateListener);
        if (!listeners.isEmpty()) {
            AccountManager.get(applicationContext).addOnAccountsUpdatedListener(accountsUpdateListener, null, false);
        }
    }

    /**
     * Example: with no cache and two stored accounts of this package's type, the first one
     * AccountManager returns is used. Returns null when neither source has an account.
     */
    public static Account getCurrentAccount(Context context) {
        if (cachedAccount != null) {
            return cachedAccount.account;
        }
        if (hasAccount(context)) {
            Account[] accounts = getAccounts(context);
            if (accounts.length > 0) {
                return accounts[0];
            }
        }

        return null;
    }

    private static Account[] getAccounts(Context context) {
        return AccountManager.get(context).getAccountsByType(context.getPackageName());
    }

    public static boolean hasAccount(Context context) {
        return cachedAccount != null || getAccounts(context).length != 0;
    }

    /**
     * Otherwise starts the add-account flow with the activity's own intent, so AddAccountCallback
     * relaunches that activity once an account is added.
     */
    public static boolean ensureAccount(Activity activity) {
        if (!hasAccount(activity)) {
            // 如果没有用户，那么拉起登录页面
            addAccountWithIntent(activity, activity.getIntent());
            return false;
        }
        return true;
    }

    public static void addAccountWithIntent(Activity activity, Intent intent) {
        AccountManagerFuture<Bundle> future = addAccount2(activity, new AddAccountCallback(activity, intent));
    }

    /**
     * Both the account type and the auth token type are the package name. Passing the activity
     * lets AccountManager start the authenticator's screen itself.
     */
    private static AccountManagerFuture<Bundle> addAccount2(final Activity activity, AccountManagerCallback<Bundle> callback) {
        return AccountManager
                .get(activity)
                .addAccount(
                        activity.getPackageName(),
                        activity.getPackageName(),
                        null,
                        null,
                        activity,
                        callback,
                        null);
    }

    /**
     * There are three cases. With no current account, the new one is cached and added with data
     * filled in by the writer. The same account only refreshes the cache and calls
     * onAccountUnchanged, leaving its stored user data alone. A different account first removes
     * all stored accounts. The cache is set before addAccountExplicitly, so getCurrentAccount
     * returns the new account at once.
     */
    public static void saveAccount(Context context, Account account, String authTokenType, AccountDataWriter writer) {
        Account currentAccount = getCurrentAccount(context);
        if (currentAccount == null) {
            cachedAccount = new CachedAccount(account, authTokenType);
            Bundle bundle = new Bundle();
            writer.populateAccountData(bundle);
            AccountManager.get(context).addAccountExplicitly(account, authTokenType, bundle);
            return;
        }
        if (currentAccount.equals(account)) {
            cachedAccount = new CachedAccount(account, authTokenType);//每次登陆都应该update cached account
            writer.onAccountUnchanged();
            return;
        }

        clearAccounts(context);
        cachedAccount = new CachedAccount(account, authTokenType);
        Bundle bundle = new Bundle();
        writer.populateAccountData(bundle);
        AccountManager.get(context).addAccountExplicitly(account, authTokenType, bundle);

    }

    /**
     * Clears the cache first, then asks AccountManager to remove each account of the package type
     * without waiting on the returned futures. Returns true if at least one account was listed.
     */
    public static boolean clearAccounts(Context context) {
        cachedAccount = null;
        Account[] accounts = getAccounts(context);
        if (accounts.length > 0) {
            for (Account account : accounts) {
                // The four-argument removeAccount exists from API 22; older versions use the
                // three-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    AccountManager.get(context).removeAccount(account, null, null, null);
                } else {
                    AccountManager.get(context).removeAccount(account, null, null);
                }
            }

            return true;
        }
        return false;
    }

    public static void resetCache() {
        cachedAccount = null;
    }

    /**
     * A null account yields null here, and setUserData2 ignores one, so callers can pass
     * getCurrentAccount's result directly.
     */
    public static String getUserData2(Context context, Account account, String key) {
        if (account == null) {
            return null;
        }
        return AccountManager.get(context).getUserData(account, key);
    }

    public static void setUserData2(Context context, Account account, String key, String value) {
        if (account == null) {
            return;
        }
        AccountManager.get(context).setUserData(account, key, value);
    }

    public static boolean isInitialized() {
        return initialized.get();
    }

    public static void setInitialized(boolean isInitialized) {
        // compareAndSet from the opposite value means the flag ends equal to the argument, whether
        // it changed or was already set.
        initialized.compareAndSet(!isInitialized, isInitialized);
    }

    public interface AccountStoreListener {
        void onAccountsPresent();

        void onPasswordChanged();
    }

    public interface AccountDataWriter {
        void onAccountUnchanged();

        void populateAccountData(Bundle data);
    }

    static final class CachedAccount {

        public String authTokenType;
        public Account account;

        public CachedAccount(Account account, String authTokenType) {
            this.authTokenType = authTokenType;
            this.account = account;
        }
    }
}
