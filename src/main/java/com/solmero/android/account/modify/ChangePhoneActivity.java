/*
 * First step of changing the bound phone number, built on the same captcha screen as the password
 * reset but with the change-phone endpoints. After the code is verified it opens
 * SetNewPhoneActivity. When that screen returns RESULT_OK, the new number is written to the user
 * preferences as the last login id, and this activity then finishes with RESULT_OK too.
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
import com.solmero.android.user.UserManager;

import io.reactivex.Flowable;

/**
 * 修改绑定手机号第一个页面
 */
@Tag("SDK_ChangePhone")
public class ChangePhoneActivity extends VerifyPhoneActivity {
    /**
     * Only delegates to the base handler for the next-step button and the help text.
     */
    @Override public void onClick(View v) {
        super.onClick(v);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.drmodify_change_phone_title);
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == SetNewPhoneActivity.REQUEST_CODE) {
            // data is the Intent that SetNewPhoneActivity passes to setResult, which carries the
            // submitted number under EXTRA_NEW_PHONE.
            String newPhone =
                data.getStringExtra(SetNewPhoneActivity.EXTRA_NEW_PHONE);
            // apply() queues the preference write asynchronously, so finishing right after it does
            // not wait for the disk.
            UserManager.getPreferences().edit().putString("userLastLoginId", newPhone).apply();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Uses the change-phone variant of the code request; the password flow calls requestCaptcha
     * instead.
     */
    @Override protected final Flowable<CaptchaEntity> requestCaptcha(
        String phone, String challenge, String validate, String seccode) {
        return ModifyServiceHolder.getService()
            .requestChangePhoneCaptcha(this, phone, challenge, validate, seccode);
    }

    /**
     * Checks the code against the old, bound number before the new number can be entered.
     */
    @Override protected final Flowable<EmptyEntity> verifyCaptcha(String phone, String captcha) {
        return ModifyServiceHolder.getService().verifyChangePhoneCaptcha(this, phone,
            captcha);
    }

    @Override protected final void goToNextStep() {
        // The old number is forwarded under "extra_phone", and SetNewPhoneActivity echoes it back
        // in its success broadcast.
        Intent next = new Intent(this, SetNewPhoneActivity.class)
            .putExtra("extra_phone", phoneNumber)
            .setPackage(getPackageName());
        startActivityForResult(next, SetNewPhoneActivity.REQUEST_CODE);
    }
}
