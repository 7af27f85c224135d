package com.solmero.android.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solmero.android.account.AccountServices.LoginConfig;
import com.solmero.android.account.R;
import com.solmero.android.account.register.ForgetPasswordActivity;
import com.solmero.android.account.register.RegisterActivity;
import com.solmero.android.account.utils.EmptyFieldsWatcher;
import com.solmero.android.account.utils.LoggedInIntent;
import com.solmero.android.account.utils.ProtectionTokenStore;
import com.solmero.android.account.utils.ViewUtils;
import com.solmero.android.annotation.Tag;
import com.solmero.android.common.EventBus;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.network.retrofit.ApiError;
import com.solmero.android.share.WeixinAuthActivity;
import com.solmero.android.user.UserManager;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.ToastHelper;
import com.squareup.otto.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面, started with the action com.solmero.android.account.ACTION_LOGIN. Logs in with phone
 * and password (GeeTest and SMS checks are asked for by the server, see LoginSecurityActivity),
 * or with WeChat. Opened with idThirdpartyLogin and thirdpartyInfo it logs in and binds that
 * third-party account in one request. A successful login posts ACTION_LOGGED_IN and finishes with
 * RESULT_OK; leaving without one posts ACTION_USER_CANCEL_LOGIN.
 */
@Tag(value = "SDK_Login")
public class LoginActivity extends LoginSecurityActivity implements View.OnClickListener {
    private static final int REQUEST_REGISTER = 113;
    private static final int REQUEST_FORGET_PASSWORD = 114;
    private static final int REQUEST_THIRDPARTY_BIND = 115;

    @Res
    private MyEditText etAccount;
    @Res
    private MyEditText etPassword;
    @Res
    private CheckBox cbEye;
    @Res
    private Button btnLogin;
    @Res
    private TextView tvForgetPassword;
    @Res
    private TextView tvWeixinLogin;

    private boolean showRegisterOption = true;
    /**
     * Set only when the screen was opened to bind this third-party account to the one logged in.
     */
    private ThirdPartyInfo thirdPartyInfo;
    private boolean loggedIn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drlogin_activity_login);
        ViewBinder.bind(this, findViewById(R.id.layoutRoot));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0.0F);
            getSupportActionBar().setTitle(R.string.drlogin_title);
        }
        EventBus.register(this);

        showRegisterOption = getIntent().getBooleanExtra("extra_show_register_option", true);
        if (getIntent().getBooleanExtra("idThirdpartyLogin", false)) {
            thirdPartyInfo = (ThirdPartyInfo) getIntent().getSerializableExtra("thirdpartyInfo");
        }
        // A target account (from the register screen) wins over the last account logged in.
        String account = getIntent().getStringExtra("extra_login_with_target_account");
        if (TextUtils.isEmpty(account) && getIntent().getBooleanExtra("showLastLoginId", false)) {
            account = UserManager.getPreferences().getString("userLastLoginId", "");
        }
        if (!TextUtils.isEmpty(account)) {
            etAccount.setText(account);
            etPassword.requestFocus();
        } else {
            etAccount.requestFocus();
        }

        // Enabled only while both fields have text.
        EmptyFieldsWatcher watcher = new EmptyFieldsWatcher(btnLogin, etAccount.getEditText(),
                etPassword.getEditText());
        etAccount.addTextWatcher(watcher);
        etPassword.addTextWatcher(watcher);
        btnLogin.setEnabled(!TextUtils.isEmpty(etAccount.getText()) && !TextUtils.isEmpty(etPassword.getText()));
        cbEye.setOnCheckedChangeListener((button, checked) -> {
            etPassword.setInputType(checked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPassword.setSelection(etPassword.getText().length());
        });
        btnLogin.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        tvWeixinLogin.setOnClickListener(this);
        // While binding, the account is the one being bound to, so no other sign-in is offered.
        tvWeixinLogin.setVisibility(thirdPartyInfo == null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.drlogin_menu_register, menu);
        // The register screen opens this one without the register entry, so the two screens do
        // not keep opening each other.
        menu.findItem(R.id.action_register).setVisible(showRegisterOption && thirdPartyInfo == null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_register) {
            trackClick("action_register");
            startActivityForResult(new Intent(this, RegisterActivity.class)
                    .putExtra("extra_from_login", true)
                    .putExtra("extra_show_login_option", false), REQUEST_REGISTER);
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            trackClick("home");
            EventBus.postAction("com.solmero.android.account.ACTION_USER_CANCEL_LOGIN");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        EventBus.postAction("com.solmero.android.account.ACTION_USER_CANCEL_LOGIN");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == btnLogin) {
            trackClick("btnLogin");
            phone = etAccount.getText().toString().trim();
            password = etPassword.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastHelper.showResource(this, R.string.drregister_toast_illegal_phone);
                return;
            }
            if (TextUtils.isEmpty(password)) {
                ToastHelper.showResource(this, R.string.drregister_password_error);
                return;
            }
            ViewUtils.hideKeyboard(etPassword);
            // A GeeTest result or SMS code belongs to one attempt; a new tap starts without them.
            geeTestResult = null;
            smsCode = null;
            showLoading(false);
            if (thirdPartyInfo != null) {
                trackDisposable(LoginConfig.getLoginService()
                        .loginWithThirdParty(this, phone, password, thirdPartyInfo)
                        .flatMap(entity -> LoginConfig.getLoginService().fetchLoginToken(this))
                        .subscribe(this::onLoginSuccess, e -> runOnUiThread(() -> onLoginFailed(e))));
            } else {
                login();
            }
        } else if (v == tvForgetPassword) {
            trackClick("tvForgetPassword");
            startActivityForResult(new Intent(this, ForgetPasswordActivity.class), REQUEST_FORGET_PASSWORD);
        } else if (v == tvWeixinLogin) {
            trackClick("tvWeixinLogin");
            // The code comes back as ACTION_WX_RESPONSE; WeixinAuthActivity tells the user when
            // WeChat is not installed.
            startActivity(new Intent(this, WeixinAuthActivity.class));
        }
    }

    @Subscribe
    public void onBroadcast(Intent intent) {
        String action = intent.getAction();
        if ("com.solmero.android.account.ACTION_WX_RESPONSE".equals(action)) {
            String code = intent.getExtras() == null ? null : intent.getExtras().getString("weixinCode");
            if (!TextUtils.isEmpty(code)) {
                ThirdPartyInfo info = new ThirdPartyInfo();
                info.source = "WEIXIN";
                info.code = code;
                loginWithThirdParty(info);
            }
        } else if ("com.solmero.android.common.ACTION_LOGGED_IN".equals(action) && !loggedIn) {
            // A login finished on a screen opened from here (register, reset password, bind).
            loggedIn = true;
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Logs in with the third-party account. One that is bound to no account yet is sent to the
     * bind screen, where the user registers or logs in to bind it.
     */
    private void loginWithThirdParty(ThirdPartyInfo info) {
        showLoading(false);
        trackDisposable(LoginConfig.getLoginService().bindThirdParty(this, info)
                .flatMap(entity -> LoginConfig.getLoginService().fetchLoginToken(this))
                .subscribe(this::onLoginSuccess, e -> runOnUiThread(() -> onThirdPartyLoginFailed(info, e))));
    }

    private void onThirdPartyLoginFailed(ThirdPartyInfo info, Throwable e) {
        loadingHelper.dismiss();
        if (e instanceof ApiError && ((ApiError) e).getContentWrapper() != null
                && getString(R.string.drlogin_config_response_thirdparty_unbound_code)
                .equals(((ApiError) e).getContentWrapper().getCode())) {
            startActivityForResult(new Intent(this, ThirdPartyBindActivity.class)
                    .putExtra("idThirdpartyLogin", true)
                    .putExtra("thirdpartyInfo", info), REQUEST_THIRDPARTY_BIND);
            return;
        }
        ToastHelper.showShort(this, e.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER && resultCode == 1118 && data != null) {
            // The phone is registered already: log in with it here.
            etAccount.setText(data.getStringExtra("result_extra_phone"));
            etPassword.requestFocus();
        } else if (resultCode == RESULT_OK && !loggedIn) {
            // Register, reset password and bind end logged in.
            loggedIn = true;
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onLoginSuccess(String token) {
        loadingHelper.dismiss();
        loggedIn = true;
        UserManager.token = token;
        UserManager.loggedIn = true;
        if (!TextUtils.isEmpty(phone)) {
            UserManager.getPreferences().edit().putString("userLastLoginId", phone).apply();
        }
        ProtectionTokenStore.saveToken(token);
        ThirdPartyHolder.instance = null;
        EventBus.post(LoggedInIntent.buildLoggedInIntent("LoginAction")
                .putExtra("extra_send_from", "login")
                .putExtra("user_name", phone));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLoginFailed(Throwable error) {
        loadingHelper.dismiss();
        ToastHelper.showShort(this, error.getMessage());
    }

    @Override
    public void finish() {
        super.finish();
        ViewUtils.hideKeyboard(etPassword);
    }

    @Override
    public final JSONObject getTrackingParams() throws JSONException {
        JSONObject json = new JSONObject();
        // Only whether each field has text, never what was typed.
        json.putOpt("inputUsername", etAccount.getText().length() > 0);
        json.putOpt("inputPassword", etPassword.getText().length() > 0);
        return json;
    }
}
