/*
 * The second registration screen: it takes the account identifier and the captcha data passed by
 * the previous screen, starts the SMS code countdown, and lets the user enter the SMS code and a
 * password. The captcha state (captchaMode, captchaCode, the three gee fields, needCaptcha) is
 * shared by the intent, the captcha dialog and the request builders, which choose the GeeTest or
 * captcha-code variant of each request by captchaMode. The public static methods at the end take
 * the activity as an argument and forward to its private members, so other classes can reach them.
 * Failed calls come back to onApiResponse and are routed by API path.
 */
package com.solmero.lender.ui.account.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.common.utils.GlobalEvent;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.network.api_v2.content.UserProfile;
import com.solmero.android.network.context.LoginType;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.PasswordEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.common.widget.VerifyCodeButton;
import com.solmero.lender.net.RequestUtils;
import com.solmero.lender.net.api_v2.content.ContentEnums.CaptchaMode;
import com.solmero.lender.ui.account.CaptchaDialogFragment;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.regex.Pattern;

import unnamed.AssetsRequest;
import unnamed.CaptchaCallback;
import unnamed.CaptchaDialogListener;
import unnamed.CaptchaStatusResponseHandler;
import unnamed.CreateUserRequest;
import unnamed.CreateUserResponseHandler;
import unnamed.FetchCodeClickListener;
import unnamed.NextClickListener;
import unnamed.PageTrack;
import unnamed.PasswordEditorActionListener;
import unnamed.PasswordTouchListener;
import unnamed.ProgressDialog;
import unnamed.ProgressDialogCancelHandler;
import unnamed.ProgressDialogCancelListener;
import unnamed.RegisterRequest;
import unnamed.RegisterResponseHandler;
import unnamed.RequestCodes;
import unnamed.SendVerifyCodeRequest;
import unnamed.SessionManager;
import unnamed.VerifyCodeResponseHandler;
import unnamed.VerifyCodeRetryHandler;
import unnamed.VerifyCodeTouchListener;

/***
 * 【注册】第二个页面：设置密码，输入随机验证码
 *
 */

@PageTrack(value = "ZC_SZMM")
public class RegistActivityB extends BaseFragmentActivity {

    /**
     * Account identifier from the "email" extra; the verify-code and register requests and the
     * session login all use it, and an 11-digit value is shown masked as a phone number.
     */
    private String email;

    @Res(R.id.tv_tip_top)
    private TextView tvTipTop;

    @Res(R.id.et_verify_code)
    private MyEditText etVerifyCode;

    /**
     * Disabled while a code request is in flight and re-enabled when the fetch-code API fails; its
     * countdown runs from onInitView until onDestroy.
     */
    @Res(R.id.btn_fetch_code)
    private VerifyCodeButton btnFetchCode;

    @Res(R.id.et_password)
    private PasswordEditText etPassword;

    @Res(R.id.btn_next)
    private Button btnNext;

    /**
     * Holds both local validation errors and server error messages; resetBottomTip clears it.
     */
    @Res(R.id.tv_tip_bottom)
    private TextView tvTipBottom;

    //短信验证码
    private String verifyCode;

    private static final int requestCode = RequestCodes.next();

    /***
     * 是否需要验证码
     */
    private boolean needCaptcha = false;

    /***
     * validate GeeTest
     */
    private CaptchaMode captchaMode;
    /***
     * 验证码
     */
    private String captchaCode;
    /**
     * GeeTest results; in GEETEST mode all three must be non-null on entry or readIntentExtras
     * backs out, and the static setters can replace them later.
     */
    private String geeChallenge;
    private String geeSecCode;
    private String geeValidate;

    @Override
    protected int getLayoutId() {
        return R.layout.page_regist_b;
    }

    /**
     * Extras must be read first, because showMaskedPhone finishes the screen when email is empty;
     * the countdown starts as soon as the screen opens, before this screen sends any request.
     */
    @Override
    protected void onInitView(Bundle savedInstanceState) {
        readIntentExtras();
        setTitle(R.string.title_password_setting);
        showMaskedPhone();
        btnFetchCode.startCountdown();
        bindListeners();
    }

    private void bindListeners() {
        etVerifyCode.getEditText().setOnTouchListener(new VerifyCodeTouchListener(this));
        /***
         * 设置密码控件简洁交互
         */
        etPassword.getEditText().setOnTouchListener(new PasswordTouchListener(this));
        etPassword.getEditText().setOnEditorActionListener(new PasswordEditorActionListener(this));
        /***
         * 重新获取验证码
         */
        btnFetchCode.setOnClickListener(new FetchCodeClickListener(this));
        /***
         * 提交
         */
        btnNext.setOnClickListener(new NextClickListener(this));
    }

    /**
     * An 11-digit value is masked to its first three and last four digits: "13800001234" becomes
     * "138****1234". Any other non-empty value leaves tipTop null, so the top tip is set to no
     * text.
     */
    private void showMaskedPhone() {
        String tipTop = null;
        StringBuffer tip = new StringBuffer();
        if (TextUtils.isEmpty(email)) {
            finish();
            return;
        }

        if (TextUtils.isDigitsOnly(email) && email.length() == 11) {
            tip.append(email.substring(0, 3)).append("****")
                    .append(email.substring(7, 11));

            tipTop = getString(R.string.regist_fetch_code_tip,
                    tip.toString());
        }
        tvTipTop.setText(tipTop);
    }

    /***
     * 获取页面数据
     */
    private void readIntentExtras() {
        // A missing "captcha_mode" extra leaves captchaMode null. The request builders then take
        // the non-GEETEST branch, but the empty-captcha checks only apply to NORMAL, so they are
        // skipped.
        Intent intent = getIntent();
        email = intent.getStringExtra("email");
        captchaCode = intent.getStringExtra("captcha_code");

        // 极验证
        needCaptcha = intent.getBooleanExtra("needCaptcha", false);
        geeChallenge = intent.getStringExtra("geechallenge");
        geeSecCode = intent.getStringExtra("geeseccode");
        geeValidate = intent.getStringExtra("geevalidate");
        captchaMode = (CaptchaMode) intent.getSerializableExtra("captcha_mode");
        // GeeTest mode cannot build its requests without all three values, so the user is sent
        // back.
        if (captchaMode == CaptchaMode.GEETEST && (geeChallenge == null || geeSecCode == null || geeValidate == null)) {
            onBackPressed();
        }
    }

    /***
     *  发送手机短信验证码
     * @param captchaCode 验证码
     */
    private void requestVerifyCode(String captchaCode) {
        // Returns silently on missing input; the fetch button is disabled before sending so
        // repeated taps cannot fire a second request, and the handler receives the captcha code
        // that was used.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(captchaCode)) {
            return;
        }

        btnFetchCode.setEnabled(false);

        showLoading();

        sendRequest(new SendVerifyCodeRequest(email, captchaCode),
                new VerifyCodeResponseHandler(this, captchaCode));
    }

    /**
     * Sends the verify-code request again, as the GeeTest or captcha-code variant by captchaMode,
     * with VerifyCodeRetryHandler. Unlike requestVerifyCode, invalid state backs out of the screen
     * rather than returning silently.
     */
    public void requestCreateAccount() {
        // 判断验证码
        if (TextUtils.isEmpty(email)
                || (captchaMode == CaptchaMode.NORMAL && TextUtils.isEmpty(captchaCode))) {
            onBackPressed();
            return;
        }

        btnFetchCode.setEnabled(false);

        showLoading(true);

        sendRequest(captchaMode == CaptchaMode.GEETEST
                        ? new SendVerifyCodeRequest(email, geeChallenge, geeValidate, geeSecCode)
                        : new SendVerifyCodeRequest(email, captchaCode),
                new VerifyCodeRetryHandler(this));

    }

    /***
     * 检查页面信息， 提交密码及验证码
     */
    private void submitRegistration() {
        String password = etPassword.getText();
        // Kept in a field as well as used locally, so the entered code stays on the activity after
        // submission.
        verifyCode = etVerifyCode.getText().toString();

        // Same state check as requestCreateAccount, but here it returns without any message.
        if (TextUtils.isEmpty(email)
                || (captchaMode == CaptchaMode.NORMAL && TextUtils.isEmpty(captchaCode))) {
            return;
        }

        // Each validation failure shows a message in the bottom tip and tracks that same text as
        // an error for this page.
        if (TextUtils.isEmpty(verifyCode)) {
            tvTipBottom.setText(R.string.regist_error_verify_code_empty);
            EventsUtils.trackError(getPageName(), tvTipBottom.getText().toString());
            return;
        }

        if (!isValidPassword(password)) {
            tvTipBottom.setText(R.string.regist_error_invalid_password);
            EventsUtils.trackError(getPageName(), tvTipBottom.getText().toString());
            return;
        }

        // Stays disabled until the create API fails, when onApiResponse enables it again.
        btnNext.setEnabled(false);
        showLoading();

        sendRequest(captchaMode == CaptchaMode.GEETEST
                        ? new RegisterRequest(email, password,
                                verifyCode, geeChallenge, geeValidate, geeSecCode, null)
                        : new RegisterRequest(email, password,
                                verifyCode, captchaCode, null),
                new RegisterResponseHandler(this));
    }

    /***
     * 通知注册成功
     *
     * @param profile
     */
    private void onRegistered(UserProfile profile) {
        // Tracks the success event, logs the session in as NormalLoggedIn with the same
        // identifier, then opens the success screen with its request code so that onActivityResult
        // can close this screen.
        EventsUtils.trackUserEvent(GlobalEvent.EventUsers.REGISTER_SUCCESS);

        SessionManager.getInstance().login(
                LoginType.NormalLoggedIn, email, profile);

        // 登录成功，进入注册成功页面
        Intent intent = new Intent(this, RegistSuccessActivity.class);
        startActivityForResult(intent, RegistSuccessActivity.requestCode);
    }

    /***
     *     极验证
     */
    private CaptchaDialogFragment captchaDialog;
    private CaptchaCallback captchaCallback;

    /**
     * Each call builds a new dialog and replaces captchaDialog. Nothing in this class sets it back
     * to null, so once a dialog exists, later fetch-code errors are shown in it rather than in the
     * bottom tip.
     */
    private void createCaptchaDialog() {
        captchaDialog = new CaptchaDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", getString(R.string.sms_validate_title));
        captchaDialog.setArguments(args);
        captchaCallback = new CaptchaDialogListener(this);
        captchaDialog.setListener(captchaCallback);
        DialogFragment fragment = captchaDialog;
        FragmentManager manager = getSupportFragmentManager();
        VdsAgent.showDialogFragment(fragment, manager, "");
    }

    // 重置底部提示
    private void resetBottomTip() {
        tvTipBottom.setText("");
    }

    /***
     *   验证码
     */
    private void fetchCaptchaStatus() {
        // The response is handled by CaptchaStatusResponseHandler, which receives the activity.
        sendRequest(new AssetsRequest(),
                new CaptchaStatusResponseHandler(this));
    }

    /**
     * Builds the dialog and attaches a cancel handler and a button listener, both holding the
     * activity; the button listener also gets the dialog itself.
     */
    public void showProgressDialog(String title, String content, boolean cancleable) {

        ProgressDialog progressDialog = new ProgressDialog(this, title,
                content, cancleable);

        progressDialog.setOnCancelListener(new ProgressDialogCancelHandler(this));
        progressDialog.setOnButtonClickListener(new ProgressDialogCancelListener(this, progressDialog));

    }

    /**
     * Sends CreateUserRequest with no arguments; this is the method createAccountFor runs, not
     * requestCreateAccount.
     */
    private void createUserRequest() {
        showLoading();
        sendRequest(new CreateUserRequest(),
                new CreateUserResponseHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the success screen, whatever its resultCode, marks this screen RESULT_OK
        // and closes it; results for other request codes are ignored.
        if (requestCode == RegistSuccessActivity.requestCode) {
            setResult(Activity.RESULT_OK);
            onBackPressed();
        }
    }

    private void hideProgress() {

    }

    /***
     * 密码验证，目前只进行基本的长度和组合验证
     *
     * @param password
     */
    public boolean isValidPassword(String password) {
        // Valid means 8 to 40 characters inclusive with at least one ASCII digit and one ASCII
        // letter, in either order. "abc12345" passes; "abcdefgh" fails the pattern; "a1b2" fails
        // the length check. Letters outside a-z and A-Z do not count as letters.
        Pattern p = Pattern.compile("^.*([0-9].*[a-zA-Z]|[a-zA-Z].*[0-9]).*$");
        if (TextUtils.isEmpty(password)) {
            return false;
        } else if (password.length() < 8 || password.length() > 40) {
            return false;
        } else if (!p.matcher(password).matches()) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onApiResponse(APIResponse<? extends JSONDeserializable> response) {

        // Every response that reaches here dismisses the loading indicator and has its error
        // message tracked before it is routed by API path.
        dismissLoading(true);
        if (response != null) {
            EventsUtils.trackError(getPageName(), response.getErrorMessage());
            String responseAPI = response.getParser().getApi();
            //获取验证码失败
            if ("api/v2/users/fetchverifycode4register".equals(responseAPI)) {
                // Fetch-code failure: the button is enabled again so the user can retry.
                btnFetchCode.setEnabled(true);

                if (captchaDialog != null) {
                    captchaDialog.showMessage(RequestUtils.getErrorMessage(response, this));
                    // The dialog shows the error and resets its captcha, so the user has to solve
                    // it again.
                    captchaDialog.resetCaptcha();
                } else {
                    tvTipBottom.setText(RequestUtils.getErrorMessage(response, this));
                }
            }
            //创建用户失败
            if ("api/v2/users/create".equals(responseAPI)) {
                // Create failure: the submit button is enabled again and the server message is
                // shown.
                btnNext.setEnabled(true);
                tvTipBottom.setText(RequestUtils.getErrorMessage(response, this));
            }
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before super.onDestroy, so it stops when the screen is
        // destroyed.
        btnFetchCode.cancelCountdown();
        super.onDestroy();
    }

    /**
     * Each static method below forwards to one private method or field of the given activity;
     * every setter returns the value it stored.
     */
    public static void resetBottomTipFor(RegistActivityB $context) {
        $context.resetBottomTip();
    }

    public static void notifyRegistered(RegistActivityB $context, UserProfile user) {
        $context.onRegistered(user);
    }

    /**
     * The string passed in is used as the captcha code; empty input makes requestVerifyCode return
     * without sending.
     */
    public static void fetchVerifyCodeFor(RegistActivityB $context, String ref) {
        $context.requestVerifyCode(ref);
    }

    public static boolean isNeedCaptcha(RegistActivityB $context) {
        return $context.needCaptcha;
    }

    public static boolean setNeedCaptcha(RegistActivityB $context, boolean ref) {
        $context.needCaptcha = ref;

        return ref;
    }

    public static String setGeeChallenge(RegistActivityB $context, String ref) {
        $context.geeChallenge = ref;

        return ref;
    }

    public static String setGeeValidate(RegistActivityB $context, String ref) {
        $context.geeValidate = ref;

        return ref;
    }

    public static void submitRegisterFor(RegistActivityB $context) {
        $context.submitRegistration();
    }

    public static CaptchaMode getCaptchaMode(RegistActivityB $context) {
        return $context.captchaMode;
    }

    public static String setGeeSecCode(RegistActivityB $context, String ref) {
        $context.geeSecCode = ref;

        return ref;
    }

    public static String setCaptchaCode(RegistActivityB $context, String ref) {
        $context.captchaCode = ref;

        return ref;
    }

    /**
     * Runs createUserRequest, which sends CreateUserRequest.
     */
    public static void createAccountFor(RegistActivityB $context) {
        $context.createUserRequest();
    }

    /**
     * Builds and shows a new captcha dialog each time it is called.
     */
    public static void showCaptchaDialogFor(RegistActivityB $context) {
        $context.createCaptchaDialog();
    }

    public static VerifyCodeButton getBtnFetchCode(RegistActivityB $context) {
        return $context.btnFetchCode;
    }

    public static void hideProgressFor(RegistActivityB $context) {
        $context.hideProgress();
    }

    public static CaptchaDialogFragment getCaptchaDialog(RegistActivityB $context) {
        return $context.captchaDialog;
    }

    /**
     * Runs fetchCaptchaStatus, which sends AssetsRequest.
     */
    public static void validateCaptchaFor(RegistActivityB $context) {
        $context.fetchCaptchaStatus();
    }

    public static Button getBtnNext(RegistActivityB $context) {
        return $context.btnNext;
    }
}
