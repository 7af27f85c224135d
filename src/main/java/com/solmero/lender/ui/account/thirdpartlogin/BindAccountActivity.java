/*
 * Binds a third-party login to an existing account, using an account name and password. The
 * third-party identity (sourceType, openId, expiresId, accessToken, nickname) arrives as intent
 * extras read in initContent, and bindAccount sends it with the credentials in one request. The
 * login button is enabled only while both fields hold non-blank text. Touching either field clears
 * the tip. A failure on the bind path is shown in the tip and logged as an event. A result from
 * the phone-binding screen is passed straight back to this screen's caller and closes it.
 */
package com.solmero.lender.ui.account.thirdpartlogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.PasswordEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.ui.account.forgetpassword.AccountForgetPasswordActivity;

import unnamed.AccountSessionCallback;
import unnamed.AssetsRequest;
import unnamed.BindAccountCallback;
import unnamed.BindAccountRequest;
import unnamed.ForgetPasswordClickListener;
import unnamed.LoginClickListener;
import unnamed.PageTrack;
import unnamed.RequestCodes;

/**
 * 绑定第三方帐号
 */
@PageTrack("GLDRZH")
public class BindAccountActivity extends BaseFragmentActivity implements TextWatcher, View.OnTouchListener {
    @Res(R.id.editAccount)
    private MyEditText editAccount;

    @Res(R.id.editPassword)
    private PasswordEditText editPassword;

    @Res(R.id.btnForgetPassword)
    private View btnForgetPassword;

    @Res(R.id.btnLogin)
    private Button btnLogin;

    @Res(R.id.tvTip)
    private TextView tvTip;

    private String sourceType;
    private String openId;
    private String expiresId;
    private String accessToken;
    private String nickname;

    /**
     * Generated once when the class loads and shared by every instance. It is used both to start
     * BindPhoneActivity and to recognise that screen's result. In onActivityResult the parameter
     * of the same name shadows it, so this.requestCode is what refers to the static value.
     */
    private static final int requestCode = RequestCodes.generate();//绑定手机返回的请求码

    // 供外部监听器和回调调用
    public static void callBindAccount(BindAccountActivity activity) {
        activity.bindAccount();
    }

    public static void callOpenForgetPassword(BindAccountActivity activity) {
        activity.openForgetPassword();
    }

    public static void callOpenBindPhone(BindAccountActivity activity) {
        activity.openBindPhone();
    }

    public static void callCheckSession(BindAccountActivity activity) {
        activity.checkSession();
    }

    /**
     * Accessors that expose the tip view and the account field to the callbacks built with this
     * activity.
     */
    public static TextView getTipView(BindAccountActivity activity) {
        return activity.tvTip;
    }

    public static MyEditText getAccountEdit(BindAccountActivity activity) {
        return activity.editAccount;
    }

    /**
     * 登录
     */
    private void bindAccount() {
        // Values are trimmed, so a password of "  " counts as empty. The check silently returns if
        // the account, the password or any of the four required extras is missing, although the
        // button only checks the two fields. nickname is not checked and may be null.
        final String account = editAccount.getText().toString().trim();
        final String password = editPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) ||
                TextUtils.isEmpty(sourceType) || TextUtils.isEmpty(openId) ||
                TextUtils.isEmpty(expiresId) || TextUtils.isEmpty(accessToken)) {
         return;
        }
        // The loading indicator is shown only after validation passes, so an early return never
        // leaves it up.
        showLoading(false);
        BindAccountRequest request = new BindAccountRequest(account, password,
                sourceType, openId, expiresId, accessToken, nickname);
        BindAccountCallback listener = new BindAccountCallback(this);
        sendRequest(request, listener);
    }

    /**
     * 忘记密码
     */
    private void openForgetPassword() {
        Intent intent = new Intent(this, AccountForgetPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * 绑定手机
     */
    private void openBindPhone() {
        Intent it = new Intent(this, BindPhoneActivity.class);
        // The result from this screen is not read here; onActivityResult forwards it to the
        // caller.
        startActivityForResult(it, requestCode);
    }

    private void checkSession() {
        // An assets request serves as the session check, and its outcome goes to the callback
        // built with this activity.
        AccountSessionCallback listener = new AccountSessionCallback(this);
        showLoading(false);
        sendRequest(new AssetsRequest(), listener);
    }

    /**
     * The account is checked before the password. For example, account "a" with password " " trims
     * to an empty password and disables the button.
     */
    private void updateLoginButton() {
        final String account = editAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            btnLogin.setEnabled(false);
            return;
        }
        final String password = editPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            btnLogin.setEnabled(false);
            return;
        }

        btnLogin.setEnabled(true);
    }

    /**
     * 接口请求完成之后的回调
     */
    @Override
    protected boolean onRequestError(APIResponse<? extends JSONDeserializable> result) {
        // A null response is passed to the base class unchanged.
        if (result == null) {
            return super.onRequestError(result);
        }

        // Errors are matched by request path. Only a bind failure is handled here, returning true
        // so the base class does nothing more; any other path falls through to the base class. An
        // empty server message is replaced with the bind-failed string.
        if ("api/v2/users/thirdparty/bind".equals(result.getParser().getPath())) {
            String res = result.getErrorMessage();
            if (TextUtils.isEmpty(res)) {
                res = getString(R.string.bind_account_failed);
            }
            tvTip.setText(res);
            // The event logs the text actually shown, so the fallback string is recorded when the
            // server gave no message.
            EventsUtils.onEvent(getPageName(), tvTip.getText().toString());
            return true;
        } else {
            return super.onRequestError(result);
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setTitle(R.string.account_bindtypedispatch_btn_relation);

        // The activity watches both fields, so an edit in either one re-runs updateLoginButton
        // through afterTextChanged.
        editAccount.getEditText().addTextChangedListener(this);
        editPassword.getEditText().addTextChangedListener(this);
        editAccount.getEditText().setOnTouchListener(this);
        editPassword.getEditText().setOnTouchListener(this);

        btnLogin.setOnClickListener(new LoginClickListener(this));
        btnForgetPassword.setOnClickListener(new ForgetPasswordClickListener(this));

        Intent it = getIntent();

        // Extras are read after the listeners are attached. A missing extra leaves its field null,
        // and bindAccount then returns without sending anything.
        sourceType = it.getStringExtra("sourceType");
        openId = it.getStringExtra("openId");
        expiresId = it.getStringExtra("expiresId");
        accessToken = it.getStringExtra("accessToken");
        nickname = it.getStringExtra("nickname");

        editPassword.setPasswordVisibility(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_thirstparty_login;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code from the bind-phone screen, not just success, is copied to this screen's
        // result before it closes itself. The base class still receives every result.
        if (this.requestCode == requestCode) {
            setResult(resultCode);
            onBackPressed();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateLoginButton();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed, so the field still takes focus and places
        // the cursor.
        tvTip.setText("");
        return false;
    }
}
