/*
 * Keeps one SharedPreferences file for each signed-in account, named "account_prefs_" plus the
 * account's aid, or "account_prefs_default" when there is no account. The singleton registers with
 * AccountStore and reopens the file whenever accounts appear, so callers should read prefs on each
 * use rather than keep a reference to it.
 */
package com.solmero.lender.util.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public final class AccountPreferences implements AccountStore.AccountStoreListener {

    @SuppressLint("StaticFieldLeak")
    private static AccountPreferences instance;

    public SharedPreferences prefs;
    private final Context context;

    public synchronized static AccountPreferences getInstance(Context c) {
        if (instance == null) {
            instance = new AccountPreferences(c);
        }
        return instance;
    }

    private AccountPreferences(Context context) {
        this.context = context.getApplicationContext();
        reloadPrefs();
        AccountStore.addListener(this.context, this);
    }

    @Override
    public void onAccountsPresent() {
        reloadPrefs();
    }

    @Override
    public void onPasswordChanged() {
        // do nothing
    }

    private void reloadPrefs() {
        String s;
        // get the user's in-use account id.
        if (!AccountStore.hasAccount(context)) {
            s = "default";
        } else {
            s = String.valueOf(AccountUtils.getAid());
        }
        // Example: aid 1024 opens "account_prefs_1024". On onPasswordChanged the file is not
        // reopened, so prefs keeps pointing at the previous file.
        prefs = context.getSharedPreferences("account_prefs_" + s, Context.MODE_PRIVATE);
    }
}
