/*
 * Collects a new phone number, an image captcha, a verify code and, when required, an ID number,
 * then submits them with the "password" extra to bind the new number. init attaches a custom
 * keyboard to three inputs, loads the captcha image, hands this activity to every click, touch,
 * focus and image-load listener, and loads the profile. requestBindVerifyCode and submitBind check
 * fields in a fixed order and stop with a toast at the first empty one. requiresIdNumber, set
 * through its static setter, picks which ProfileBindRequest constructor submitBind uses.
 * callNumber and captcha are kept in fields between the two steps.
 */
package com.solmero.lender.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.keyboard.KeyboardHelper;
import com.solmero.android.keyboard.KeyboardHelper.BarType;
import com.solmero.android.network.APIResponse;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.NetImageView;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.widget.VerifyCodeButton;
import com.solmero.lender.net.RequestUtils;

import unnamed.CaptchaUrlBuilder;
import unnamed.ProfileBindRequest;
import unnamed.AssetsRequest;
import unnamed.VerifyCodeRequest;
import unnamed.CaptchaClickListener;
import unnamed.CodeFocusListener;
import unnamed.ProfileCallback;
import unnamed.VerifyCodeCallback;
import unnamed.BindCallback;
import unnamed.CaptchaLoadListener;
import unnamed.VerifyCodeClickListener;
import unnamed.NextClickListener;
import unnamed.IdTouchListener;
import unnamed.IdFocusListener;
import unnamed.NumberTouchListener;
import unnamed.NumberFocusListener;
import unnamed.CodeTouchListener;
import unnamed.AppInfo;
import unnamed.ToastUtils2;

public class SettingBindNewCallActivity extends BaseFragmentActivity {
  @Res(R.id.set_bind_phone_et)
  private MyEditText editNumberET;
  @Res(R.id.set_bind_phone_id_verify_et)
  private MyEditText verifyIdNumberET;
  @Res(R.id.set_bind_phone_captcha_et)
  private MyEditText bindCaptchaET;
  @Res(R.id.set_bind_phone_code_et)
  private MyEditText bindVerifyCodeET;
  @Res(R.id.set_bind_phone_captcha_iv)
  private NetImageView bindCaptchaImageView;
  @Res(R.id.set_bind_phone_code_btn)
  private VerifyCodeButton bindVerifyCodeBtn;
  @Res(R.id.set_bind_phone_next_btn)
  private Button nextBtn;

  private String callNumber;
  private String idNumber;
  private String verifyCode;
  private String captcha;
  /**
   * False until set through setRequiresIdNumber; while false the ID number field is never read on
   * submit.
   */
  private boolean requiresIdNumber;

  /**
   * Sequence number sent with each verify code request; it starts at 1 and grows by one only when
   * a request is actually sent, so rejections for empty fields do not use up a number.
   */
  private int requestSeq = 1;
  private KeyboardHelper keyboardHelper;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_setting_bind_new_call;
  }

  /**
   * Relies on keyboardHelper already existing: it is created only in setContentView, so the
   * content view must be set before init runs or these attach calls throw NullPointerException.
   */
  @Override
  protected void init(Bundle savedInstanceState) {
    // add keyboard
    keyboardHelper.attachEditText(editNumberET.getEditText());
    keyboardHelper.attachEditText(verifyIdNumberET.getEditText());
    keyboardHelper.attachEditText(bindVerifyCodeET.getEditText());

    // setup captcha image view
    bindCaptchaImageView.setImageUrl(CaptchaUrlBuilder.build(), false);
    bindCaptchaImageView.setOnClickListener(new CaptchaClickListener(this));
    bindCaptchaImageView.setOnImageLoadListener(new CaptchaLoadListener(this));
    bindVerifyCodeBtn.setOnClickListener(new VerifyCodeClickListener(this));
    nextBtn.setOnClickListener(new NextClickListener(this));

    verifyIdNumberET.getEditText().setOnTouchListener(new IdTouchListener(this));
    verifyIdNumberET.getEditText().setOnFocusChangeListener(new IdFocusListener(this));

    editNumberET.getEditText().setOnTouchListener(new NumberTouchListener(this));
    editNumberET.getEditText().setOnFocusChangeListener(new NumberFocusListener(this));

    bindVerifyCodeET.getEditText().setOnTouchListener(new CodeTouchListener(this));
    bindVerifyCodeET.getEditText().setOnFocusChangeListener(new CodeFocusListener(this));

    setTitle(R.string.setting_bind_next_new_phone);

    // load profile
    loadProfile();
  }

  /**
   * Wraps the layout in the keyboard helper's view with a custom bar before it becomes the
   * content, so each call to this method creates a new KeyboardHelper and replaces the field.
   */
  @Override
  public void setContentView(View view) {
    keyboardHelper = new KeyboardHelper(this);
    super.setContentView(keyboardHelper.createKeyboardView(view, BarType.CUSTOM_BAR));
  }

  private void resetState() {
  }

  /**
   * A back press while the custom keyboard shows only hides it; a later press hides the system
   * keyboard for the number field and then leaves the screen.
   */
  @Override
  public void onBackPressed() {
    if (keyboardHelper.isKeyboardShowing()) {
      keyboardHelper.hide();
    } else {
      AppInfo.hideKeyboard(this, editNumberET.getEditText());
      super.onBackPressed();
    }
  }

  /**
   * If this profile request fails, onRequestError hides the progress shown here and closes the
   * screen.
   */
  private void loadProfile() {
    showProgress(false);
    sendRequest(new AssetsRequest(), new ProfileCallback(this));
  }

  /**
   * Both fields are copied into the activity fields before they are checked, so callNumber and
   * captcha hold the latest text even when the request is rejected. The phone number is checked
   * first, so with both fields empty only the phone toast appears.
   */
  private void requestBindVerifyCode() {
    callNumber = editNumberET.getText().toString();
    captcha = bindCaptchaET.getText().toString();

    if (RequestUtils.isEmpty(callNumber)) {
      ToastUtils2.show(this, R.string.toast_tip_input_phone_number, "");
      return;
    } else if (RequestUtils.isEmpty(captcha)) {
      ToastUtils2.show(this, R.string.toast_tip_input_verify_code, "");
      return;
    }

    VerifyCodeCallback callback = new VerifyCodeCallback(this);

    showLoading();
    // Post-increment sends the current value: the first request carries 1 and leaves requestSeq at
    // 2.
    sendRequest(new VerifyCodeRequest(callNumber, requestSeq++, captcha, "bind"), callback);
  }

  /**
   * The verify code is checked before the phone number, so an empty code is reported first.
   * captcha is not re-read here; it keeps the value from the last requestBindVerifyCode call, or
   * null if none ran.
   */
  private void submitBind() {
    verifyCode = bindVerifyCodeET.getText().toString();
    if (RequestUtils.isEmpty(verifyCode)) {
      ToastUtils2.show(this, R.string.toast_tip_input_verify_code_message, "");
      return;
    }

    callNumber = editNumberET.getText().toString();
    if (RequestUtils.isEmpty(callNumber)) {
      ToastUtils2.show(this, R.string.toast_tip_input_phone_number, "");
      return;
    }
    
    // Null if the launching intent carried no "password" extra; the value goes to the request as
    // it is.
    String password = getIntent().getStringExtra("password");
    
    ProfileBindRequest request = null;
    // The ID check runs only after the other two checks pass and only when requiresIdNumber is
    // true; otherwise the four-argument constructor is used and idNumber keeps its old value.
    if (requiresIdNumber) {
      idNumber = verifyIdNumberET.getText().toString();
      if (RequestUtils.isEmpty(idNumber)) {
        ToastUtils2.show(this, R.string.toast_tip_input_user_id, "");
        return;
      }
      request =
          new ProfileBindRequest(verifyCode, idNumber, callNumber,
              password, captcha);
    } else {
      request =
          new ProfileBindRequest(verifyCode, callNumber, password, captcha);
    }

    BindCallback callback = new BindCallback(this);
    showLoading();
    sendRequest(request, callback);
  }

  @Override
  protected void onDestroy() {
    bindVerifyCodeBtn.release();
    super.onDestroy();
  }

  /**
   * A null response, or any path other than the two named here, goes to the base handling. A
   * failed profile load hides progress, closes the screen and returns true without calling the
   * base. A failed verify code fetch first reloads the captcha with a freshly built URL, so the
   * user must read a new captcha, then still defers to the base.
   */
  @Override
  protected boolean onRequestError(APIResponse<?> response) {
    if (response == null) {
      return super.onRequestError(response);
    }
    if (response.getParser().getPath().equals("api/v2/user/profile")) {
      hideProgress(true);
      finish();
    } else if (response.getParser().getPath().equals("api/v2/users/fetchverifycode")) {
      bindCaptchaImageView.setImageUrl(CaptchaUrlBuilder.build(), false);
      return super.onRequestError(response);
    } else {
      return super.onRequestError(response);
    }
    return true;
  }

  /**
   * Static accessors give any caller holding an activity reference the views, the keyboard helper,
   * the phone and ID-flag fields and the private steps.
   */
  public static View findView(SettingBindNewCallActivity aty, int id) {
    return aty.getViewById(id);
  }

  public static KeyboardHelper getKeyboardHelper(SettingBindNewCallActivity aty) {
    return aty.keyboardHelper;
  }

  public static MyEditText getEditNumberInput(SettingBindNewCallActivity aty) {
    return aty.editNumberET;
  }

  public static MyEditText getVerifyIdNumberInput(SettingBindNewCallActivity aty) {
    return aty.verifyIdNumberET;
  }

  public static MyEditText getBindVerifyCodeInput(SettingBindNewCallActivity aty) {
    return aty.bindVerifyCodeET;
  }

  public static VerifyCodeButton getBindVerifyCodeButton(SettingBindNewCallActivity aty) {
    return aty.bindVerifyCodeBtn;
  }

  public static NetImageView getBindCaptchaImageView(SettingBindNewCallActivity aty) {
    return aty.bindCaptchaImageView;
  }

  /**
   * Returns the value it stores, so a caller can set and use it in one expression.
   */
  public static String setPhone(SettingBindNewCallActivity aty, String phone) {
    aty.callNumber = phone;
    return phone;
  }

  public static String getPhone(SettingBindNewCallActivity aty) {
    return aty.callNumber;
  }

  public static boolean setRequiresIdNumber(SettingBindNewCallActivity aty,
      boolean requiresIdNumber) {
    aty.requiresIdNumber = requiresIdNumber;
    return requiresIdNumber;
  }

  public static void loadProfile(SettingBindNewCallActivity aty) {
    aty.loadProfile();
  }

  public static void requestBindVerifyCode(SettingBindNewCallActivity aty) {
    aty.requestBindVerifyCode();
  }

  public static void submitBind(SettingBindNewCallActivity aty) {
    aty.submitBind();
  }

  public static void resetState(SettingBindNewCallActivity aty) {
    aty.resetState();
  }
}
