/*
 * Connects the app's login to Android's system account framework. When the system asks to add an
 * account, it returns an intent that opens the login activity instead of creating the account
 * itself. AccountService returns this authenticator's binder from onBind, which is how the system
 * reaches these callbacks. Every other operation returns null, and removal is left to the base
 * class.
 */
package com.solmero.lender.util.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solmero.lender.ui.presentation.usercenter.account.AuthLoginDemonActivity;

/**
 * 用以和系统账户进行接轨对接的授权器
 *
 */
public final class AccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Kept only so addAccount can build the login intent.
     */
    private Context context;

    public AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        // The response travels with the intent so the login screen can report its result back to
        // the account manager. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
        // login activity in its task.
        Intent intent = AuthLoginDemonActivity.createAddAccountIntent(
                context, true)
                .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle bundle = new Bundle();
        // Returning KEY_INTENT makes AccountManager start that activity; no account is added at
        // this point.
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account) throws NetworkErrorException {
        // The base class allows removal by default.
        return super.getAccountRemovalAllowed(response, account);
    }
}
