/*
 * Opens the app's registration screen for a result and closes when the event bus reports that the
 * user profile loaded or failed to load. Profile handling matches the login variant. A normal
 * sign-up sets up gesture protection and may show the sign-up success screen, while add-account
 * mode stores the account result for the authenticator.
 */
package com.solmero.lender.ui.presentation.usercenter.account;

import android.content.Context;
import android.content.Intent;

import com.solmero.android.drprotection.ProtectionManager;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.data.entity.credentials.UserProfileEntity;
import com.solmero.lender.ui.presentation.usercenter.SignUpSuccessActivity;
import com.solmero.lender.util.account.AccountUtils;

/**
 * Register demon activity.
 */
public class AuthRegisterDemonActivity extends AuthDemonActivity {
    private static final int registerRequestCode = UniqueIds.nextIdA();

    public static Intent createIntent(final Context context) {
        // Marks the start as coming from the user guide and puts a null referral name.
        // isAddAccount is left unset, so it reads as false.
        return new Intent(context, AuthRegisterDemonActivity.class)
                .putExtra("IsFromUserGuide", true).putExtra("specifiedReferralName", (String) null);
    }

    @Override
    protected final void showEmpty() {
        Intent intent = new Intent("com.solmero.android.account.ACTION_REGISTER");
        intent.setPackage(getPackageName());
        startActivityForResult(intent, registerRequestCode);
    }

    @Override
    public final boolean handleAction(String action, Intent intent) {
        switch (action) {
            case "solmero.com.USER_PROFILE_LOAD": {
                UserProfileEntity profile = (UserProfileEntity) intent.getSerializableExtra("UserProfile");
                String from = intent.getStringExtra("From");
                AccountUtils.getSession().setAddedByUser(!isAddAccount);
                if (!isAddAccount) {
                    ProtectionManager.showCreateGestureIfNeeded(this);
                    if ("register".equals(from)) {
                        startActivity(SignUpSuccessActivity.createIntent(this,
                                getIntent().getBooleanExtra("IsFromUserGuide", false)));
                    }
                } else {
                    // Only add-account mode gives the authenticator a result. The normal path
                    // finishes with RESULT_OK and no resultBundle, which the base finish reports
                    // as canceled to any pending response.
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
}
