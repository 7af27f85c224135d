/*
 * Lets the user choose, after a third-party login, between fast registration and binding an
 * existing account. The identity extras are read in initContent. Fast registration receives only
 * openId as "openUID" and sourceType as "thirdType"; binding receives all five, with nickname only
 * when it is non-empty. Both screens are started with one request code. RESULT_OK from either one
 * is passed on and closes this screen without a prompt. Back instead shows an exit confirmation.
 */
package com.solmero.lender.ui.account.thirdpartlogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.EventsUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.ExitConfirmListener;
import unnamed.PageTrack;
import unnamed.RequestCodes;
import com.solmero.android.util.extra.StringUtils;

/**
 * 第三方帐号登录后，选择快速注册并绑定或者绑定已存在帐号
 */
@PageTrack("DSFDL")
public class BindTypeDispatchActivity extends BaseFragmentActivity implements View.OnClickListener {
    @Res(R.id.btnRegist)
    private Button btnRegist;

    @Res(R.id.btnRelation)
    private Button btnRelation;

    /**
     * Generated once per class load. Because both child screens share it, onActivityResult cannot
     * tell which flow returned and relies only on the result code.
     */
    private static final int requestCode = RequestCodes.generate();//快速注册和绑定已有帐号共用的请求码

    private String sourceType;
    private String openId;
    private String expiresId;
    private String accessToken;
    private String nickname;

    // 供外部监听器调用
    public static void callSuperOnBackPressed(BindTypeDispatchActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * 快速注册
     */
    private void openRegist() {
        Intent it = new Intent(this, BindFastRegistActivity.class);
        // The keys are renamed for the register screen: openId is sent as "openUID" and sourceType
        // as "thirdType".
        it.putExtra("openUID", openId);
        it.putExtra("thirdType", sourceType);
        startActivityForResult(it, requestCode);
    }

    /**
     * 绑定已有帐号
     */
    private void openBindAccount() {
        Intent it = new Intent(this, BindAccountActivity.class);
        it.putExtra("sourceType", sourceType);
        it.putExtra("openId", openId);
        it.putExtra("expiresId", expiresId);
        it.putExtra("accessToken", accessToken);
        // An empty or missing nickname is left out, so the bind screen reads null for it.
        if (!StringUtils.isEmpty(nickname)) {
            it.putExtra("nickname", nickname);
        }
        startActivityForResult(it, requestCode);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setTitle(R.string.account_bindtypedispatch_key);

        btnRegist.setOnClickListener(this);
        btnRelation.setOnClickListener(this);

        Intent it = getIntent();
        sourceType = it.getStringExtra("sourceType");
        openId = it.getStringExtra("openId");
        expiresId = it.getStringExtra("expiresId");
        accessToken = it.getStringExtra("accessToken");
        nickname = it.getStringExtra("nickname");

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_type_dispatch;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK closes this screen. Any other code from either child leaves it open for
        // another choice.
        if (this.requestCode == requestCode) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                // Calling super.onBackPressed skips this class's override, so a success closes the
                // screen without the exit confirmation.
                super.onBackPressed();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The dialog has an empty title, and its listener is built with this activity so it can
        // exit through callSuperOnBackPressed.
        String title = "";
        String message = getString(R.string.account_extits_access_tips);
        String button1, button2;
        button1 = getString(R.string.button_confirm);
        button2 = getString(R.string.button_cancel);

        showConfirmDialog(title, message, button1, button2, new ExitConfirmListener(this));
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view == btnRegist) {
            EventsUtils.onEvent("DSFDL_KSZC");
            openRegist();
        } else if (view == btnRelation) {
            EventsUtils.onEvent("DSFDL_GLDRZH");
            openBindAccount();
        }
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }

}
