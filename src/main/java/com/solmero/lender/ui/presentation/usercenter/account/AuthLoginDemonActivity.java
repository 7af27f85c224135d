/*
 * Opens the app's login screen for a result and finishes once the event bus reports that the user
 * profile loaded or failed to load. When started to add an account while one is already logged in,
 * it shows a toast and finishes without opening login. On a successful load, normal mode sets up
 * the login: a gesture prompt and, after a registration, the sign-up success screen. Add-account
 * mode instead fills resultBundle with the account name and type for the authenticator. Building
 * an intent sets the AccountStore initialized flag, and every finish call clears it.
 */
package com.solmero.lender.ui.presentation.usercenter.account;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.solmero.android.drprotection.ProtectionManager;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.data.entity.credentials.UserProfileEntity;
import com.solmero.lender.ui.presentation.usercenter.SignUpSuccessActivity;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

/**
 * Auth login demon activity.
 */
public class AuthLoginDemonActivity extends AuthDemonActivity {

    /**
     * Request code for the login screen, taken once when the class is loaded.
     */
    protected static final int loginRequestCode = UniqueIds.nextIdA();

    public static Intent createIntent(final Context context) {
        return createAddAccountIntent(context, false);
    }

    public static Intent createAddAccountIntent(final Context context, boolean isAddAccount) {
        AccountStore.setInitialized(true);
        return new Intent(context, AuthLoginDemonActivity.class).putExtra("isAddAccount",
                isAddAccount);
    }

    @Override
    protected final void showEmpty() {
        if (getIntent().getBooleanExtra("isAddAccount", false)) {
            if (AccountUtils.isLoggedIn()) {
                Toast toast = Toast.makeText(this, R.string.notification_account_exist, Toast.LENGTH_LONG);
                toast.show();
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast(toast);
                }
                finish();
                return;
            }
        }
        Intent intent = new Intent("com.solmero.android.account.ACTION_LOGIN");
        intent.setPackage(getPackageName());
        intent.putExtra("showLastLoginId", true);
        startActivityForResult(intent, loginRequestCode);
    }


    @Override
    public final boolean handleAction(String action, Intent intent) {
        switch (action) {
            case "solmero.com.USER_PROFILE_LOAD": {
                UserProfileEntity profile = (UserProfileEntity) intent.getSerializableExtra("UserProfile");
                String from = intent.getStringExtra("From");
                // The session is marked as added by the user only for a normal login, not for an
                // add-account request.
                AccountUtils.getSession().setAddedByUser(!isAddAccount);
                if (!isAddAccount) {
                    ProtectionManager.showCreateGestureIfNeeded(this);
                    // A From extra equal to register opens the sign-up success screen and passes
                    // on this activity's IsFromUserGuide extra, which is false when absent.
                    if ("register".equals(from)) {
                        startActivity(SignUpSuccessActivity.createIntent(this,
                                getIntent().getBooleanExtra("IsFromUserGuide", false)));
                    }
                } else {
                    resultBundle = buildResultIntent(String.valueOf(profile.getAid())).getExtras();
                }
                finishWithResult();
                return true;
            }
            case "solmero.com.USER_PROFILE_LOAD_ERROR": {
                finish();
                return true;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public void finish() {
        AccountStore.setInitialized(false);
        super.finish();
    }
}
