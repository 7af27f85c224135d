/*
 * Relaunches a given intent after AccountManager's add-account flow reports a new account;
 * AccountStore.addAccountWithIntent creates it.
 */
package com.solmero.lender.util.account;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

public final class AddAccountCallback implements AccountManagerCallback<Bundle> {

    private Intent intent;
    private Context context;

    public AddAccountCallback(Context context, Intent intent) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> listener) {
        try {
            // getResult blocks until the flow ends. The activity starts only when the result names
            // both the account and its type and the intent is not null. Cancellation,
            // authenticator errors and I/O failures end silently.
            Bundle result = listener.getResult();
            if (result.containsKey(AccountManager.KEY_ACCOUNT_NAME)
                    && result.containsKey(AccountManager.KEY_ACCOUNT_TYPE)) {
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        } catch (AuthenticatorException | IOException | OperationCanceledException e) {
            // do nothing
        }
    }
}
