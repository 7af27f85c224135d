/*
 * Final sign-up step: takes a password and an optional invitation code, then in one Rx chain
 * registers the account with the captcha data from the intent, logs in and requests a token. A
 * successful token is stored in UserManager, announced on the EventBus and answered with
 * RESULT_OK. Failures go to handleApiError first and otherwise become a toast. An EventTracker
 * records every touch on this screen, and onCreate puts its session id into
 * FingerprintPayload.userAction before any submit.
 */
package com.solmero.android.account.register;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solmero.android.account.R;
import com.solmero.android.account.AccountServices.LoginConfig;
import com.solmero.android.account.AccountServices.RegisterServiceHolder;
import com.solmero.android.account.login.LoginSecurityActivity;
import com.solmero.android.account.register.net.entity.RegisterEntity;
import com.solmero.android.account.utils.LoggedInIntent;
import com.solmero.android.account.utils.SimpleTextWatcher;
import com.solmero.android.account.utils.ViewUtils;
import com.solmero.android.account.widgets.ExpandedLinearLayout;
import com.solmero.android.analytics.AnalyticsDispatcher;
import com.solmero.android.annotation.Tag;
import com.solmero.android.behavioranalysis.EventTracker;
import com.solmero.android.common.EventBus;
import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.network.EmptyEntity;
import com.solmero.android.security.DeviceSecurityInit;
import com.solmero.android.security.FingerprintPayload;
import com.solmero.android.user.UserManager;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.ToastHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

@Tag(value = "SDK_CreatePassword")
public class CreatePasswordActivity extends LoginSecurityActivity implements View.OnClickListener {
  /**
   * Either the Geetest triple or imageCaptcha is filled from the intent, never both; the other
   * stays null and is passed to register as null.
   */
  private boolean useGeetest;

  private String geetestChallenge;
  private String geetestValidate;
  private String geetestSeccode;
  private String imageCaptcha;
  private String smsCaptcha;

  @Res private Button btnSubmit;
  @Res private MyEditText etPassword;
  @Res private CheckBox cbEye;
  @Res private MyEditText etInvitation;
  @Res private ExpandedLinearLayout elInvitation;
  @Res private TextView tvInvitation;

  /**
   * Set to this in onCreate and used as the toast context in onLoginFailed.
   */
  private Activity activity;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.drregister_activity_create_password);
    ViewBinder.bind(this, findViewById(R.id.linearLayoutRoot));

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setElevation(0.0F);
    }
    activity = this;

    // Submit follows the field: empty text disables it and any text enables it, while password
    // validity is checked only at click time.
    etPassword.getEditText().addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        btnSubmit.setEnabled(!TextUtils.isEmpty(s.toString()));
      }
    });

    ViewUtils.showKeyboard(etPassword);
    btnSubmit.setOnClickListener(this);
    btnSubmit.setEnabled(false);
    cbEye.setOnCheckedChangeListener((compoundButton, b) ->
        onPasswordVisibilityChanged(compoundButton, b));

    useGeetest = getIntent().getBooleanExtra("extra_use_geetest", false);
    if (useGeetest) {
      geetestChallenge = getIntent().getStringExtra("extra_geetest_challenge");
      geetestValidate = getIntent().getStringExtra("extra_geetest_validate");
      geetestSeccode = getIntent().getStringExtra("extra_geetest_seccode");
    } else {
      imageCaptcha = getIntent().getStringExtra("extra_image_captcha");
    }
    // phone is not declared in this class; it is filled from the same extra_account key the
    // captcha screen sends.
    phone = getIntent().getStringExtra("extra_account");
    smsCaptcha = getIntent().getStringExtra("extra_sms_captcha");
    tvInvitation.setOnClickListener(this);
    // The invitation section starts collapsed; the listener swaps the arrow icon on each change,
    // up when expanded and down when collapsed.
    elInvitation.collapse(false);
    elInvitation.setOnUpdateListener(new ExpandedLinearLayout.OnStateChangeListener() {
      @Override public void onExpanded() {
        tvInvitation.setCompoundDrawablesWithIntrinsicBounds(null, null,
            ViewUtils.tintDrawable(CreatePasswordActivity.this, R.drawable.drregister_ic_arrow_up), null);
      }

      @Override public void onCollapsed() {
        tvInvitation.setCompoundDrawablesWithIntrinsicBounds(null, null,
            ViewUtils.tintDrawable(CreatePasswordActivity.this, R.drawable.drregister_ic_arrow_down), null);
      }
    });

    DeviceSecurityInit.init(this);

    behaviorAnalyzer = new EventTracker(this, DeviceInfo2.getAppName());

    // userAction is set here, before any submit can call FingerprintPayload.toJson().
    FingerprintPayload.userAction = behaviorAnalyzer.sessionId;

    AnalyticsDispatcher.getInstance().onViewClick(etPassword);
  }

  private void onPasswordVisibilityChanged(CompoundButton compoundButton, boolean isChecked) {
    // Checked shows plain text and unchecked masks it, both keeping TYPE_CLASS_TEXT; afterwards
    // the cursor is put back at the end of the text.
    int inputType = isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT
        : InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT ;
    etPassword.setInputType(inputType);
    etPassword.setSelection(etPassword.getText().length());
  }

  @Override
  @Instrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    VdsAgent.onOptionsItemSelected(this, item);
    int id = item.getItemId();
    if (id == android.R.id.home) {
      finish();
      VdsAgent.handleClickResult(new Boolean(true));
      return true;
    }
    boolean handled = super.onOptionsItemSelected(item);
    VdsAgent.handleClickResult(new Boolean(handled));
    return handled;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    if (v == btnSubmit) {
      showError("btnSubmit");
      password = etPassword.getText().toString();
      // The password rule lives in ViewUtils.isValidPassword; a failing password only shows the
      // hint toast, sends nothing and leaves submit enabled.
      if (!ViewUtils.isValidPassword(password)) {
        ToastHelper.showResource(this, R.string.drregister_password_tips, 1);
        return;
      }

      ViewUtils.hideKeyboard(etPassword);
      // Disabled while the request runs; onLoginSuccess re-enables it, and onLoginFailed does so
      // too unless handleApiError takes the error.
      btnSubmit.setEnabled(false);
      this.showLoading(true);
      String referralName =  getIntent().getStringExtra("referralName");
      // A non-empty referralName extra, forwarded by the captcha screen, overrides the typed code:
      // with referralName set to abc, the field is ignored and abc is sent.
      String invitationCode = TextUtils.isEmpty(referralName) ? etInvitation.getEditText().getEditableText().toString() : referralName;

      // The chain runs register, then login through createRegisterPublisher, then requestToken
      // through continueLogin, and passes its String token to onLoginResult; an error at any stage
      // skips the rest and goes to onLoginError.
      registerDisposable = RegisterServiceHolder.getRegisterService().
          register(this, phone, password,
          smsCaptcha, geetestChallenge, geetestSeccode, geetestValidate, imageCaptcha, invitationCode,
              FingerprintPayload.toJson()).
          flatMap((Function) (Function<RegisterEntity, Publisher>) entity -> createRegisterPublisher(entity)).
          flatMap((Function) (Function<EmptyEntity, Publisher>) entity -> continueLogin(entity))
          .subscribe((Consumer<String>) s -> onLoginResult(s), (Consumer<Throwable>) e -> onLoginError(e));
      this.trackDisposable(registerDisposable);
    }
    else if (v == tvInvitation) {
      // State 1 collapses and state 0 expands; any other value leaves the section as it is.
      if (elInvitation.state == 1) {
        elInvitation.collapse(true);
      } else if (elInvitation.state == 0) {
        elInvitation.expand(true);
      }
    }
  }

  private Disposable registerDisposable;

  /**
   * Runs only after registration succeeds, and logs in with phone and the password stored in
   * onClick.
   */
  private Publisher createRegisterPublisher(RegisterEntity entity) throws Exception {
    return
    LoginConfig.getLoginService().login(this, phone, password, geeTestResult, smsCode,
            FingerprintPayload.toJson());
  }

  private Publisher continueLogin(EmptyEntity entity) throws Exception {
    return LoginConfig.getLoginService().requestToken(this);
  }

  private void onLoginResult(String s) throws Exception {
    this.onLoginSuccess(s);
  }

  private void onLoginError(Throwable e) throws Exception {
    // Errors are moved to the UI thread before onLoginFailed touches views.
    runOnUiThread(() -> showError(e));
  }

  private void showError(Throwable e) {
    this.onLoginFailed(e);
  }

  @Override
  public void finish() {
    super.finish();
    ViewUtils.hideKeyboard(etPassword);
  }

  private EventTracker behaviorAnalyzer;

  @Override
  public void onDestroy() {
    // The tracker is stopped before the superclass teardown runs.
    behaviorAnalyzer.stop();
    super.onDestroy();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Every touch is recorded before normal dispatch, and the dispatch result is returned
    // unchanged.
    behaviorAnalyzer.recordTouch(ev);
    return super.dispatchTouchEvent(ev);
  }

  @Override public final void onLoginSuccess(String token) {
    this.loadingHelper.dismiss();

    btnSubmit.setEnabled(true);

    // Stores the token and the logged-in flag in UserManager's static fields, then saves phone as
    // userLastLoginId in its preferences.
    UserManager.token = token;
    UserManager.loggedIn = true;

    UserManager.getPreferences()
        .edit().putString("userLastLoginId", phone).apply();
    // The logged-in event is tagged RegisterAction, with send source register and phone as the
    // user name.
    EventBus.post(LoggedInIntent.buildLoggedInIntent("RegisterAction")
        .putExtra("extra_send_from", "register")
        .putExtra("user_name", phone));

    // When this screen was started by CaptchaActivity, RESULT_OK reaches its onActivityResult
    // under request code 111, which closes that screen as well.
    setResult(RESULT_OK);
    finish();
  }

  @Override public void onLoginFailed(Throwable t) {
    this.loadingHelper.dismiss();

    // If the superclass handles the error itself, nothing else happens here: there is no toast and
    // submit stays disabled.
    if (handleApiError(t)) {
      return;
    }

    btnSubmit.setEnabled(true);

    // Any other error re-enables submit for a retry and toasts the throwable's message.
    ToastHelper.showShort(activity, t.getMessage());
  }

  @Override public final JSONObject getTrackingParams() throws JSONException {
    // Reports only whether each field has text, never the text itself.
    JSONObject json = new JSONObject();
    json.putOpt("inputPassword", etPassword.getText().length() > 0);
    json.putOpt("inputInvitation", etInvitation.getText().length() > 0);
    return json;
  }
}
