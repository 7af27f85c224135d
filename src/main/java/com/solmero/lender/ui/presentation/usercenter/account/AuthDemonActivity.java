/*
 * Base for invisible helper activities that drive a login or register screen and report the
 * outcome to an AccountManager authenticator request when one is present. onCreate registers a
 * cancel receiver on the event bus, tells the authenticator response that the request is
 * continuing, reads the isAddAccount flag, starts the account service and calls showEmpty so the
 * subclass can launch its screen. The activity is both the interceptor and the cancel callback of
 * its own receiver. Subclasses set resultBundle before finishing, and finish turns it into a
 * result, or into a cancel error when it is absent.
 */
package com.solmero.lender.ui.presentation.usercenter.account;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import com.solmero.android.account.AccountServices;
import com.solmero.android.common.EventBus;
import com.solmero.lender.util.account.AccountService;
import com.solmero.presentation.AppActivity;

/**
 * Authentication demon activity.
 */
public abstract class AuthDemonActivity extends AppActivity
        implements AuthCancelReceiver.AuthActionInterceptor, AuthCancelReceiver.AuthCancelCallback {
    /**
     * Registered in onCreate and unregistered in onDestroy, so bus events reach it only between
     * those two calls.
     */
    private final AuthCancelReceiver cancelReceiver = new AuthCancelReceiver(this, this);
    private AccountAuthenticatorResponse accountAuthenticatorResponse;
    protected boolean isAddAccount;
    Bundle resultBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(cancelReceiver);
        accountAuthenticatorResponse =
                getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (accountAuthenticatorResponse != null) {
            accountAuthenticatorResponse.onRequestContinued();
        }
        isAddAccount = getIntent().getBooleanExtra("isAddAccount", false);
        startService(AccountService.createIntent(this));
        showEmpty();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(cancelReceiver);
        AccountServices.LoginConfig.loginService = null;
    }

    public final void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void finish() {
        // The response is answered once and then cleared, so a later finish call does not report
        // again. Without a resultBundle, the request is reported as canceled.
        if (accountAuthenticatorResponse != null) {
            if (resultBundle != null) {
                accountAuthenticatorResponse.onResult(resultBundle);
            } else {
                accountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            accountAuthenticatorResponse = null;
        }
        super.finish();
    }

    protected abstract void showEmpty();

    /**
     * The account name is the aid string and the account type is always "solmero.com".
     */
    public static Intent buildResultIntent(String aidStr) {
        final Intent res = new Intent();
        res.putExtra(AccountManager.KEY_ACCOUNT_NAME, aidStr);
        res.putExtra(AccountManager.KEY_ACCOUNT_TYPE, "solmero.com");
        return res;
    }

    @Override
    public final void onCancel() {
        startService(AccountService.createIntent(this));
        finish();
    }

    @Override
    public boolean handleAction(String action, Intent intent) {
        return false;
    }
}
