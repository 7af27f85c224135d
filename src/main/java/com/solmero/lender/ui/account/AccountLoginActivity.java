/*
 * Runs the login screen: phone and password login plus third-party login through Weibo, QQ and
 * WeChat. attemptLogin checks the inputs, locks them and sends a LoginRequest. The third-party
 * routes gather a token and go through loginWithOAuth or loginWithSourceToken, which send a
 * ThirdPartyLoginRequest. handleRequestError sends a third-party user who is not yet a member to
 * the bind screen and puts every other error in tvTip. Callback and listener objects are built
 * with this activity as their argument. The activity keeps the third-party credentials, lastUserId
 * and the result code it returns to its caller.
 */
package com.solmero.lender.ui.account;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.solmero.android.common.utils.GlobalEvent;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.network.api_v2.content.UserProfile;
import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.PasswordEditText;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.net.RequestUtils;
import com.solmero.lender.net.api.content.ThirdPartyLoginContent;
import com.solmero.lender.ui.account.register.RegistActivity1;
import com.solmero.lender.ui.account.thirdpartlogin.BindTypeDispatchActivity;
import com.solmero.lender.ui.gesturelock.UnlockGesturePasswordActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.regex.Pattern;

import org.json.JSONObject;

import solmero.com.R;

import unnamed.MainNavigator;
import unnamed.RequestCodes;
import unnamed.AnalyticsTracker;
import unnamed.WeiboAuthHandler;
import unnamed.TabNavigator;
import unnamed.GestureTokenRequest;
import unnamed.LoginRequest;
import unnamed.ThirdPartyLoginRequest;
import unnamed.AssetsRequest;
import unnamed.UserInfoListener;
import unnamed.WeiboLoginClickListener;
import unnamed.QqLoginClickListener;
import unnamed.WeChatLoginClickListener;
import unnamed.WeiboAuthCallback;
import unnamed.ThirdPartyLoginCallback;
import unnamed.LoginCallback;
import unnamed.LayoutChangeListener;
import unnamed.UserProfileCallback;
import unnamed.SessionFetchCallback;
import unnamed.TencentResultListener;
import unnamed.PhoneTouchListener;
import unnamed.PasswordEditorActionListener;
import unnamed.PasswordTouchListener;
import unnamed.PhoneInputListener;
import unnamed.PhoneKeyListener;
import unnamed.LoginClickListener;
import unnamed.RegisterClickListener;
import unnamed.WeiboAuthInfo;
import unnamed.PageTrack;
import unnamed.AppInfo;
import com.solmero.android.util.extra.StringUtils;
import unnamed.GesturePasswordManager;
import unnamed.ResponseCallback;
import unnamed.PushSession;
import unnamed.SessionManager;
import unnamed.ToastUtils2;
import unnamed.LoadingDrawable;

@PageTrack("DL")
public class AccountLoginActivity extends BaseFragmentActivity implements TextWatcher {
    public static final int LOGIN_RESULT = 100004;

    public static final String simpleName = AccountLoginActivity.class.getSimpleName();
    /**
     * These codes are drawn from RequestCodes counters once, when the class loads, and are not
     * literal constants. requestCodeLogin also serves registration and the bind screen, so a
     * RESULT_OK from any of them takes the same branch in onActivityResult.
     */
    public static final int requestCodeLogin = RequestCodes.nextRequestCode();
    public static final int resultCodeUnlocked = RequestCodes.nextResultCode();
    public static final int requestCodeBindThirdParty = RequestCodes.nextRequestCode();
    private static final int requestCodeUserProfile = RequestCodes.nextRequestCode();
    @Res(R.id.edt_password)
    public PasswordEditText edtPassword;
    @Res(R.id.tv_bottom_btn_login)
    private View btnLogin;
    @Res(R.id.edt_phoneNumber)
    public MyEditText edtPhoneNumber;
    @Res(R.id.account_login_refer)
    public View layoutLoginContainer;

    /**
     * resetContainerPosition treats this screen y as the container's home position; this field and
     * keyboardOffset both start at 0, and no code in this class writes either.
     */
    public int loginContainerTop = 0;
    public int keyboardOffset = 0;
    @Res(R.id.first_error)
    public TextView tvTip;
    @Res(R.id.Button01)
    private View btnWeiboLogin;
    @Res(R.id.btn_qq_login)
    private View btnQQLogin;
    @Res(R.id.btn_weixin_login)
    private View btnWeiXinLogin;
    @Res(R.id.txt_login)
    private TextView txtLogin;
    private String pendingAccount;
    private WeiboAuthInfo weiboAuthInfo;
    private SsoHandler ssoHandler;
    /**
     * Holds the unmasked account read from preferences; the phone field may show a masked copy, so
     * attemptLogin submits this value whenever it is non-null.
     */
    public String savedAccount;
    public String submittedPhoneNumber;
    public Tencent tencent;
    /**
     * completeLogin records the account id here and handleUserChanged compares against it; it
     * stays 0 until a login completes with a cached profile.
     */
    private long lastUserId;
    public UserProfile userProfile;
    /**
     * These third-party credentials are kept between the login request and startBindTypeActivity,
     * which forwards them when the server reports that the user is not yet a member.
     */
    private String loginSourceType;
    private String accessToken;
    private String expiresIn;
    private String openId;
    private String nickname;
    private IWXAPI wxApi;

    private boolean isFromUnlockGesture() {
        // fromPage is not declared in this class; its value decides between resultCodeUnlocked and
        // LOGIN_RESULT, and whether a back press signs the user out.
        return UnlockGesturePasswordActivity.class.getSimpleName().equals(fromPage);
    }


    private void verifyLoginStatus() {
        // The session is fetched again when a gesture password is on or RequestUtils says the
        // session needs a refresh; otherwise the cached profile is checked straight away.
        if (GesturePasswordManager.getInstance().isEnabled() || RequestUtils.needRefreshSession(this)) {
            fetchSession();
        } else {
            handleUserChanged();
        }
    }

    public void handleUserChanged() {
        // verify login status.
        UserProfile userProfile = UserProfileUtils.getInstance().getUserProfile();
        // A missing profile counts as id 0. After completeLogin stored 42, a profile with aid 42
        // leaves the screen as it is, while no profile (0) or aid 57 opens home.
        long accountId = userProfile != null ? userProfile.getAid() : 0l;

        if (lastUserId != accountId) {
            // different user or login status.
            TabNavigator.openHome(this);
        }
    }

    private void fetchSession() {
        // Shows the loading dialog, then sends GestureTokenRequest through a_placeholder_guard,
        // and SessionFetchCallback receives the result.
        showLoadingDialog(false);
        a_placeholder_guard();
    }

    private void a_placeholder_guard() {
        sendRequest(new GestureTokenRequest(), new SessionFetchCallback(this));
    }



    @Override
    public void afterTextChanged(Editable s) {
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public boolean isValidPhoneNumber(String phonenumber) {
        if (StringUtils.isEmpty(phonenumber)) {
            return false;
        }
        // matches() must cover the whole string, so only exactly eleven digits starting with 1
        // pass: "13812345678" passes, while "1381234567" and "+8613812345678" fail. Null or empty
        // returns false before the regex runs.
        return Pattern.compile("1[0-9]{10}").matcher(phonenumber).matches();
    }


    public String maskPhoneNumber(String number) {
        if (isValidPhoneNumber(number)) {
            // Keeps the first three and last four digits: "13812345678" becomes "138" + "****" +
            // "5678" = "138****5678". A value that fails isValidPhoneNumber, null included, comes
            // back unchanged.
            return number.substring(0, 3) + "****" + number.substring(7, number.length());
        }
        return number;
    }


    private void updateLoginButton() {
        // The button is enabled only when both fields hold text; this runs from onTextChanged for
        // either field.
        if (TextUtils.isEmpty(edtPhoneNumber.getText().toString())) {
            btnLogin.setEnabled(false);
        } else {
            if (TextUtils.isEmpty(edtPassword.getText().toString())) {
                btnLogin.setEnabled(false);
            } else {
                btnLogin.setEnabled(true);
            }
        }
    }

    /**
     * 获取导航栏的高度，获取失败时返回0
     */
    public int getNavigationBarHeight() {
        // 计算导航栏的高度
        int navigationBarHeight = 0;
        Resources resources = getResources();

        try {
            // getIdentifier returns 0 when no such dimen exists; getDimensionPixelSize(0) then
            // throws Resources.NotFoundException, and the catch turns that into 0.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            navigationBarHeight = 0;
        }

        return navigationBarHeight;
    }

    // 布局变化监听
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutChangeListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_login;
    }

    public String loadSavedAccount() {
        // Reads the value saveAccount wrote to this activity's private preferences; it is null
        // when nothing has been saved.
        return getPreferences(MODE_PRIVATE).getString("userAccount", null);
    }

    /**
     * login with source token such as weixinlogin
     *
     * @param type  login type
     * @param token token
     */
    public void loginWithSourceToken(String type, String token) {
        // The type is stored first so that handleRequestError can recognise a failed "WELOGIN"; a
        // token such as the code from onNewIntent goes into the two-argument
        // ThirdPartyLoginRequest.
        loginSourceType = type;
        showLoadingDialog(false);
        sendRequest(new ThirdPartyLoginRequest(type, token), createThirdPartyCallback());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success, registration and the bind screen both land here: the code sets the unlock or
        // login result and then refreshes the session. A bind result finishes the flow, and a
        // profile result checks the user again.
        if (requestCode == requestCodeLogin && resultCode == RESULT_OK) {
            if (isFromUnlockGesture()) {
                setUnlockResult();
                RequestUtils.resetGestureStatus(this);
            } else {
                setResult(LOGIN_RESULT);
            }
            fetchSession();
        } else if (requestCode == requestCodeBindThirdParty && resultCode == RESULT_OK) {
            finishWithLoginResult();
        } else if (requestCode == requestCodeUserProfile && resultCode == RESULT_OK) {
            handleUserChanged();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Once a Weibo login has started, unmatched results go to its SsoHandler, and the
            // return means QQ never sees them; otherwise the QQ client gets them if it exists.
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                return;
            }

            if (tencent != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data,
                        tencentResultListener);
            }
        }
    }

    public void saveAccount(String account) {
        // commit writes synchronously and returns a success flag, which this method ignores.
        getPreferences(MODE_PRIVATE)
                .edit()
                .putString("userAccount", account)
                .commit();
    }

    @Override
    protected boolean handleRequestError(APIResponse<? extends JSONDeserializable> response) {
        // Always returns true, so the error counts as handled here once the loading view is
        // hidden; a null response does nothing more.
        hideLoading(true);
        if (response != null) {
            if (response.getRequest().getPath().equals("api/v2/users/login/thirdparty")
                    && APIResponse.ResultCode.LenderNotAMember.equals(response.getResultCode())) {
                // 微信登录时从返回内容中取得绑定所需的授权信息
                if ("WELOGIN".equalsIgnoreCase(loginSourceType)) {
                    // loginWithSourceToken stored none of these values, so for WeChat the access
                    // token, openId and expiry the bind screen needs are read from the response
                    // body.
                    JSONObject content = response.getJsonContent();
                    loginSourceType = "WELOGIN";
                    accessToken = content.optString("accessToken");
                    openId = content.optString("openId");
                    expiresIn = content.optString("expiresIn");
                }
                startBindTypeActivity();
            } else {
                // Only password-login and profile failures re-enable the inputs; every other error
                // just shows the server message in tvTip and logs it.
                if ("api/v2/users/login".equals(response.getRequest().getPath())
                        || "api/v2/user/profile".equals(response.getRequest().getPath())) {
                    restoreLoginControls();
                }
                tvTip.setText(RequestUtils.getErrorMessage(response, this));
                EventsUtils.trackError(getPageName(), tvTip.getText().toString());
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (isFromUnlockGesture()) {
            super.onBackPressed();
        } else {
            // Leaving by back, except to the unlock-gesture screen, clears any session, resets the
            // gesture state and opens home with "logoutStatus", so backing out signs the user out.
            if (SessionManager.getInstance().hasSession()) {
                SessionManager.getInstance().clearSession();
                MainNavigator.onLoggedOut(this);
                RequestUtils.resetGestureStatus(this);
            }
            TabNavigator.openHomeWithAction(this, "logoutStatus");
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu1) {
        getMenuInflater().inflate(R.menu.actionbar_title_register, menu1);
        return super.onCreateOptionsMenu(menu1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reset layout listener
        layoutLoginContainer.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; a non-empty "weixinloginCode" extra
        // starts the WeChat token login.
        setIntent(intent);
        String code = intent.getStringExtra("weixinloginCode");

        if (!TextUtils.isEmpty(code)) {
            loginWithSourceToken("WELOGIN", code);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        final int itemId = item.getItemId();
        if (itemId == R.id.ab_right) {
            EventsUtils.trackClick(EventsUtils.EventClicks.REGISTER);
            // Starts registration under requestCodeLogin, so a finished registration follows the
            // login-success branch of onActivityResult.
            PushSession.getInstance().clear();
            startActivityForResult(new Intent(this, RegistActivity1.class), requestCodeLogin);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Moves the login container back if it is still shifted when the screen pauses.
        resetContainerPosition();
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        if (state != null) {
            // Only the phone number is restored; onSaveInstanceState never stores the password.
            edtPhoneNumber.setText(state.getString("phonenumber"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putString("phonenumber", edtPhoneNumber.getText().toString());
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields register this activity as their TextWatcher, and this is the only one of its
        // three callbacks that does any work.
        updateLoginButton();
    }

    public void startWeiboLogin() {
        showLoadingView();

        // Each attempt builds new auth info and a new SsoHandler; a non-null ssoHandler is what
        // sends later activity results to Weibo.
        weiboAuthInfo = new WeiboAuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        +
                        "follow_app_official_microblog,invitation_write");

        ssoHandler = new SsoHandler(this, weiboAuthInfo);

        // Cleared so that no number from an earlier password attempt remains during a Weibo login.
        submittedPhoneNumber = null;

        final WeiboAuthHandler wl = new WeiboAuthHandler();
        wl.setCallback(new WeiboAuthCallback(this));
        // If authorize throws, the loading view is hidden and an error is shown and tracked; the
        // click is tracked either way.
        try {
            ssoHandler.authorize(wl);
        } catch (Exception e) {
            hideLoading(true);
            ToastUtils2.showText(getApplicationContext(), getString(R.string.first_error300003));
            EventsUtils.trackError(getPageName(), getString(R.string.first_error300003));
        }
        EventsUtils.trackClick(EventsUtils.EventClicks.WEIBO_LOGIN);
    }

    public void startWeChatLogin() {
        // check if wechat installed.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Without WeChat installed, only a toast appears; otherwise a SendAuth request asking for
        // the snsapi_userinfo scope goes out, and this method does not handle its reply.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils2.showText(this, getString(R.string.toast_no_wechat));
        } else {
            showLoadingView();
            // to login wechat.
            final SendAuth.Req authReq = new SendAuth.Req();
            authReq.scope = "snsapi_userinfo";
            authReq.state = "weixinLogin";
            wxApi.sendReq(authReq);
        }
    }

    private ResponseCallback<ThirdPartyLoginContent> createThirdPartyCallback() {
        return new ThirdPartyLoginCallback(this);
    }

    private void startBindTypeActivity() {
        // Forwards the stored third-party fields, adding the nickname only when it is non-empty.
        // It starts under requestCodeLogin, so a successful bind refreshes the session like a
        // login does.
        Intent intent = new Intent(this, BindTypeDispatchActivity.class);
        intent.putExtra("sourceType", loginSourceType);
        intent.putExtra("openId", openId);
        intent.putExtra("expiresId", expiresIn);
        intent.putExtra("accessToken", accessToken);
        if (!StringUtils.isEmpty(nickname)) {
            intent.putExtra("nickname", nickname);
        }
        startActivityForResult(intent, requestCodeLogin);
    }

    /*
     * mid-completion phase in login.
     */
    public void completeLogin() {
        // lastUserId changes only when a profile is cached; otherwise it keeps its previous value.
        // After that, AssetsRequest fetches the profile into UserProfileCallback.
        final UserProfile profile = UserProfileUtils.getInstance().getUserProfile();
        if (profile != null) {
            lastUserId = profile.getAid();
        }
        EventsUtils.trackUserEvent(GlobalEvent.EventUsers.LOGIN_SUCCESS);
        if (isFromUnlockGesture()) {
            setUnlockResult();
        }

        // fetch user profile
        fetchUserProfile();
        AnalyticsTracker.setLoginState(true);
    }

    /*
     * Finished the complete login flow.
     */
    public void finishWithLoginResult() {
        MainNavigator.onLoggedIn(this);
        // Sets LOGIN_RESULT unconditionally, replacing any result code set before it, and then
        // checks the login status, which may fetch the session or open home.
        setResult(LOGIN_RESULT);

        verifyLoginStatus();
    }

    /**
     * 使用第三方OAuth的access token等信息登录
     */
    public void loginWithOAuth(String type, String token, String expires, String oAuthId,
            String nickNameParam) {
        showLoadingDialog(false);

        // Stored before the request so that a not-a-member error can hand these values to the bind
        // screen; only a "QQ" request carries the nickname.
        this.loginSourceType = type;
        this.accessToken = token;
        this.expiresIn = expires;
        this.openId = oAuthId;
        this.nickname = nickNameParam;

        sendRequest("QQ".equals(type) ? new ThirdPartyLoginRequest(type, token, expires, oAuthId,
                nickNameParam) : new ThirdPartyLoginRequest(type, token, expires, oAuthId),
                createThirdPartyCallback());
    }

    /**
     * 登入账户
     */
    public void attemptLogin() {
        // savedAccount comes first because the field may show the masked "138****5678". An empty
        // number or password shows a toast, tracks the error and returns before anything is
        // locked.
        String phoneNumber = savedAccount;
        if (phoneNumber == null) {
            phoneNumber = edtPhoneNumber.getEditText().getText().toString();
        }
        String passwordPhrase = edtPassword.getText().toString();
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils2.showTextRes(this, R.string.first_error300005);
            EventsUtils.trackError(getPageName(), getString(R.string.first_error300005));
            return;
        }
        if (StringUtils.isEmpty(passwordPhrase)) {
            ToastUtils2.showTextRes(this, R.string.first_error300006);
            EventsUtils.trackError(getPageName(), getString(R.string.first_error300006));
            return;
        }

        // Recorded before the inputs lock; LoginCallback receives the same number.
        submittedPhoneNumber = phoneNumber;
        // execute login.
        lockLoginInputs();

        final LoginCallback loginCallback = new LoginCallback(this, phoneNumber);

        sendRequest(new LoginRequest(phoneNumber, passwordPhrase), loginCallback);
    }


    private void lockLoginInputs() {
        // restoreLoginControls undoes this: while the request runs, both fields are disabled and
        // unfocusable, the label reads "logging", and the button shows a spinner and cannot be
        // clicked.
        AppInfo.hideSoftInput(this, edtPassword);
        edtPassword.setEnabled(false);
        edtPassword.getEditText().setEnabled(false);
        edtPassword.getEditText().setFocusable(false);
        edtPhoneNumber.getEditText().setFocusable(false);
        edtPhoneNumber.getEditText().setEnabled(false);
        txtLogin.setText(R.string.main_home_loginstatus_logging);
        // Show spinner view.
        showLoginProgress();
    }

    private void showLoginProgress() {
        final LoadingDrawable loadingDrawable = new LoadingDrawable();
        // Set white color.
        loadingDrawable.setColor(-1);
        loadingDrawable.setStrokeWidth((float) getResources().getDimensionPixelOffset(
                R.dimen.loading_drawable_stroke_width));
        // setCompoundDrawables draws using the drawable's own bounds, so a square of
        // drawable_height on each side is set before attaching.
        loadingDrawable.setBounds(0, 0, getResources().getDimensionPixelOffset(
                R.dimen.drawable_height), getResources().getDimensionPixelOffset(
                        R.dimen.drawable_height));
        txtLogin.setCompoundDrawables(loadingDrawable, null, null, null);
        btnLogin.setClickable(false);
    }

    public void restoreLoginControls() {
        edtPassword.setEnabled(true);
        edtPassword.getEditText().setFocusableInTouchMode(true);
        edtPassword.getEditText().setFocusable(true);
        edtPassword.getEditText().setEnabled(true);
        edtPhoneNumber.getEditText().setFocusable(true);
        edtPhoneNumber.getEditText().setFocusableInTouchMode(true);
        edtPhoneNumber.setEnabled(true);
        txtLogin.setCompoundDrawables(null, null, null, null);
        txtLogin.setText(R.string.me_login_txt_login_button);
        btnLogin.setClickable(true);
    }

    /**
     * Receives the QQ user info that handleQqTokenResponse requests; tencentResultListener
     * receives QQ results passed on from onActivityResult.
     */
    IUiListener userInfoListener = new UserInfoListener(this);

    public IUiListener tencentResultListener = new TencentResultListener(this);

    @SuppressWarnings("deprecation")
    public void handleQqTokenResponse(JSONObject values) {
        final String accessToken = values.optString("access_token");
        final String expires = values.optString("expires_in");
        final String openid = values.optString("openid");
        // The token and openid are applied only when all three values are non-empty, but the
        // user-info request is sent regardless, using whatever token the client already holds.
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)
                && !TextUtils.isEmpty(openid)) {
            tencent.setAccessToken(accessToken, expires);
            tencent.setOpenId(openid);
        }
        final UserInfo info = new UserInfo(this, tencent.getQQToken());
        info.getUserInfo(userInfoListener);
    }

    private void resetContainerPosition() {
        int[] locations = new int[2];
        layoutLoginContainer.getLocationOnScreen(locations);
        // 容器位置发生变化时，将其移回原位
        if (locations[1] != loginContainerTop) {
            animateContainerTranslation(-keyboardOffset, 0);
        }
    }

    private void setUnlockResult() {
        if (isFromUnlockGesture()) {
            setResult(resultCodeUnlocked);
        }
    }


    private void fetchUserProfile() {
        final UserProfileCallback upCallback = new UserProfileCallback(this);
        sendRequest(new AssetsRequest(), upCallback);
    }

    /**
     * 使Edittext设置光标在末尾
     *
     * @param editText 输入框
     */
    private void moveCursorToEnd(EditText editText) {
        Editable editable = editText.getText();
        Selection.setSelection(editable, editable.length());
    }

    public void animateContainerTranslation(int origin, int dest) {
        final ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(layoutLoginContainer,
                "translationY", origin, dest);
        // Animates translationY from origin to dest pixels over 300 ms.
        translationAnimator.setDuration(300);
        translationAnimator.start();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle(R.string.first_error300001);

        // 设置手机密码输入框
        edtPhoneNumber.getEditText().setOnTouchListener(new PhoneTouchListener(this));
        edtPassword.setPasswordVisibility(false);

        edtPassword.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtPassword.getEditText().setOnEditorActionListener(new PasswordEditorActionListener(this));

        // Listen for touch event.
        edtPassword.getEditText().setOnTouchListener(new PasswordTouchListener(this));
        edtPhoneNumber.addTextChangedListener(this);

        // 两个EditText文本改变监听
        edtPassword.getEditText().addTextChangedListener(this);

        // Showing saved account if present.
        savedAccount = loadSavedAccount();
        if (isValidPhoneNumber(savedAccount)) {
            edtPhoneNumber.setText(maskPhoneNumber(savedAccount));
        } else {
            edtPhoneNumber.setText(savedAccount);
        }
        moveCursorToEnd(edtPhoneNumber.getEditText());

        edtPhoneNumber.setOnInputListener(new PhoneInputListener(this));
        edtPhoneNumber.getEditText().setOnKeyListener(new PhoneKeyListener(this));

        btnLogin.setOnClickListener(new LoginClickListener(this));
        findView(R.id.register_txt).setOnClickListener(new RegisterClickListener(this));
        btnWeiboLogin.setOnClickListener(new WeiboLoginClickListener(this));
        btnQQLogin.setOnClickListener(new QqLoginClickListener(this));
        btnWeiXinLogin.setOnClickListener(new WeChatLoginClickListener(this));

        layoutLoginContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                layoutListener);
    }
}
