/*
 * Runs a silent authentication check, broadcasts whether it passed, then closes itself. onCreate
 * reads the "type" extra and acts only on "silenceAuth". If a card number is already stored,
 * success is broadcast at once. Otherwise the auth result is loaded and handed to checkAuth. On a
 * pass, checkAuth saves the user profile and requests a RECHARGE signature, and success is
 * broadcast when that signature arrives. A failed check broadcasts false, and a load error closes
 * the screen without broadcasting anything.
 */
package com.solmero.lender.ui.presentation.electricsignature;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.common.BroadcastUtils;
import com.solmero.lender.data.entity.ESignatureEntity;
import com.solmero.lender.data.entity.credentials.UserProfileEntity;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.v3.net.api_v2.content.AuthEntity;

/**
 * 静默认证页面。
 */
@Deprecated
public class ESignatureActivity extends AppActivity {
    private ESignatureHelper signatureHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String type = getIntent().getStringExtra("type");
        // A missing or empty type ends the activity before the helper is built, so signatureHelper
        // is still null in that case.
        if (TextUtils.isEmpty(type)) {
            finish();
            return;
        }

        signatureHelper = new ESignatureHelper(this, getUiBinder(), getAppComponent());

        if ("silenceAuth".equals(type)) {
            String cardNo = AccountUtils.getCardNo(this);

            // Only an empty stored card number starts the network auth check.
            if (StringUtils.isEmpty((CharSequence) cardNo)) {
                getUiBinder().load(this::getAuthEntity)
                        .onSuccess(this::checkAuth)
                        .onError(this::onAuthError)
                        .runSilently();
            } else {
                sendResult(true);
            }
        }
    }

    private AuthEntity getAuthEntity() {
        return getRepositoryManager().getSupportRepository().getAuthResult();
    }
    private void checkAuth(final AuthEntity authEntity) {
        if (authEntity.isPass() && signatureHelper != null) {
            final Context context = getApplicationContext();
            // The application context is captured because sendResult finishes this activity,
            // possibly before the profile load completes.
            getUiBinder().load(this::getUserProfile).onSuccess(profile -> saveUserProfile(context, profile)).execute();

            // Success is broadcast only when the signature request delivers an entity through
            // onNext.
            signatureHelper
                    .requestSignature(ESignatureHelper.ESignatureType.RECHARGE,
                            new ESignatureHelper.SignatureCallback() {
                                @Override
                                public void onNext(ESignatureEntity esignatureEntity) {
                                    sendResult(true);
                                }
                            });
        } else {
            sendResult(false);
        }
    }
    /**
     * A failed auth load closes the screen without sending any broadcast, so listeners get no
     * result on this path.
     */
    private boolean onAuthError(Throwable throwable) {
        finish();
        return false;
    }

    private void sendResult(boolean ispass) {
        // 静默认证流程结束，广播认证结果；false 表示认证失败
        Intent intent = new Intent("esignature_action_silenceauth");

        intent.putExtra("esignature_result_silenceauth_ispass",
                ispass);

        // The broadcast is sent before finish, so the result goes out even as the screen closes.
        BroadcastUtils.send(intent);

        this.finish();
    }

    private UserProfileEntity getUserProfile() {
        return getRepositoryManager().getSupportRepository().getUserProfile();
    }
    private static void saveUserProfile(Context context, UserProfileEntity userProfileEntity) {
        if (context != null) {
            AccountUtils.saveUserProfile(context, userProfileEntity);
        }
    }
}
