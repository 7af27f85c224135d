/*
 * First step of the password reset. It reuses the captcha screen from VerifyPhoneActivity and
 * plugs in the service calls that send a code to the bound phone and check it. Once the code is
 * accepted it opens SetNewPasswordActivity. When that screen reports success, this activity also
 * returns RESULT_OK and closes, so the caller sees one finished flow.
 */
package com.solmero.android.account.modify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmero.android.account.R;
import com.solmero.android.account.modify.entity.CaptchaEntity;
import com.solmero.android.account.AccountServices.ModifyServiceHolder;
import com.solmero.android.annotation.Tag;
import com.solmero.android.network.EmptyEntity;

import io.reactivex.Flowable;

/**
 * 重置密码第一个页面，验证码验证的逻辑和修改绑定手机号的第一个页面相同。
 */
@Tag("SDK_ChangePassword")
public class ChangePasswordActivity extends VerifyPhoneActivity {
    /**
     * Only delegates to the shared handler, which reacts to the next-step button and the help
     * text.
     */
    @Override public void onClick(View v) {
        super.onClick(v);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            // The base screen sets no title, so each subclass supplies its own.
            getSupportActionBar().setTitle(R.string.drmodify_change_password_title);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled second screen or any other request leaves this page
        // open so the user can retry.
        if (resultCode == RESULT_OK && requestCode == SetNewPasswordActivity.REQUEST_CODE) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Called by the base class after a Geetest challenge succeeds, with that challenge's three
     * result strings.
     */
    @Override protected final Flowable<CaptchaEntity> requestCaptcha(
        String phone, String challenge, String validate, String seccode) {
        return ModifyServiceHolder.getService()
            .requestCaptcha(this, phone, challenge, validate, seccode);
    }

    @Override protected final Flowable<EmptyEntity> verifyCaptcha(String phone, String captcha) {
        return ModifyServiceHolder.getService().verifyCaptcha(this, phone,
            captcha);
    }

    @Override protected final void goToNextStep() {
        // phoneNumber comes from the "extra_phone" extra read in the base onCreate, and
        // EXTRA_PHONE holds the same key. setPackage keeps the launch inside this app.
        startActivityForResult(new Intent(this, SetNewPasswordActivity.class)
            .putExtra(SetNewPasswordActivity.EXTRA_PHONE, phoneNumber)
            .setPackage(getPackageName()), SetNewPasswordActivity.REQUEST_CODE);
    }
}
