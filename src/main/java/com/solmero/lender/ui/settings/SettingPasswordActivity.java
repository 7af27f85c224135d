/*
 * Lets the user set a landing password or change an existing one, depending on the boolean
 * "isLandingPwdSet" extra. When that extra is false, the old password row is hidden. init also
 * wires the new password field's visibility toggle, a close button and a submit listener, each
 * given this activity. The static wrappers at the end expose changePassword, setLandingPassword,
 * setPasswordVisible, showErrorTip and the landingPwdSet flag to any caller holding an activity
 * reference. Any request error that carries a message is shown in changePasswordErrorTip in place
 * of the base handling.
 */
package com.solmero.lender.ui.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.PasswordEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

import unnamed.ChangePasswordRequest;
import unnamed.SetLandingPasswordRequest;
import unnamed.CloseClickListener;
import unnamed.PasswordToggleListener;
import unnamed.PasswordSubmitListener;
import unnamed.ChangePasswordCallback;
import unnamed.SetLandingPasswordCallback;

/**
 * 修改或添加密码界面
 */
public class SettingPasswordActivity extends BaseFragmentActivity {
  private boolean landingPwdSet = false;
  @Res(R.id.tip_change_pwd_error)
  TextView changePasswordErrorTip;
  @Res(R.id.inputed_pwd_old)
  public MyEditText editOldPassword;
  @Res(R.id.inputed_pwd_new)
  public PasswordEditText editNewPassword;
  @Res(R.id.inputed_pwd_confirm)
  public MyEditText editConfirmPassword;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_setting_password;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    // Defaults to false when the extra is missing, which hides the old password row below.
    landingPwdSet = getIntent().getBooleanExtra("isLandingPwdSet", false);
    bindPasswordWatchers();
    if (!landingPwdSet) {
      // The cast and setVisibility assume the layout contains this row; a null lookup would throw
      // here.
      LinearLayout old = (LinearLayout) findViewById(R.id.ll_old_change_password);
      old.setVisibility(View.GONE);
    }
    View closeBtn = findViewById(R.id.set_title_img_left);
    if (closeBtn != null) {
      closeBtn.setOnClickListener(new CloseClickListener(this));
    }
    findViewById(R.id.btn_submit).setOnClickListener(new PasswordSubmitListener(this));

    setTitle(R.string.setting_change_pwd);
  }

  /**
   * Relies on the PasswordEditText's structure: child 0 must be the MyEditText and child 1 the
   * CheckBox, or the casts throw ClassCastException. The confirm field is switched to visible text
   * here, while the new password field's visibility is left to the toggle listener, which is given
   * that inner field.
   */
  private void bindPasswordWatchers() {
    CheckBox toggle = (CheckBox) editNewPassword.getChildAt(1);
    MyEditText field = (MyEditText) editNewPassword.getChildAt(0);
    setPasswordVisible(editConfirmPassword, true);
    PasswordToggleListener listener = new PasswordToggleListener(this, field);
    toggle.setOnCheckedChangeListener(listener);
  }

  /**
   * HideReturnsTransformationMethod shows characters as typed, while PasswordTransformationMethod
   * masks them. Swapping the method resets the cursor, so the selection is moved back to the end
   * of the text; for a 6-character entry the cursor lands at index 6.
   */
  private void setPasswordVisible(MyEditText editText, boolean show) {
    editText.getEditText().setTransformationMethod(
        show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod
            .getInstance());
    editText.setSelection(editText.getText().length());
  }

  /**
   * Always returns true, so the base error handling never runs for this screen. A null or empty
   * message leaves the tip showing whatever it showed before.
   */
  @Override
  protected boolean onRequestError(APIResponse<? extends JSONDeserializable> response) {
    String errorMessage = response.getErrorMessage();
    if (!TextUtils.isEmpty(errorMessage)) {
      changePasswordErrorTip.setText(errorMessage);
    }
    return true;
  }

  /**
   * 显示错误信息
   * 
   * @param resId
   *          错误提示信息
   */
  private void showErrorTip(int resId) {
    changePasswordErrorTip.setText(resId);
  }

  private void changePassword(String oldPasswd, String newPasswd) {
    ChangePasswordCallback callback = new ChangePasswordCallback(this);
    sendRequest(new ChangePasswordRequest(oldPasswd, newPasswd), callback);
  }

  /**
   * Same shape as changePassword, but sends a SetLandingPasswordRequest whose callback is given
   * this activity; neither method shows a loading indicator.
   */
  private void setLandingPassword(String oldPasswd, String newPasswd) {
    SetLandingPasswordCallback callback = new SetLandingPasswordCallback(this);
    sendRequest(new SetLandingPasswordRequest(oldPasswd, newPasswd), callback);
  }

  public static void showErrorTip(SettingPasswordActivity aty, int resId) {
    aty.showErrorTip(resId);
  }

  public static void setPasswordVisible(SettingPasswordActivity aty, MyEditText editText,
      boolean show) {
    aty.setPasswordVisible(editText, show);
  }

  public static void setLandingPassword(SettingPasswordActivity aty, String oldPasswd,
      String newPasswd) {
    aty.setLandingPassword(oldPasswd, newPasswd);
  }

  public static boolean isLandingPwdSet(SettingPasswordActivity aty) {
    return aty.landingPwdSet;
  }

  public static void changePassword(SettingPasswordActivity aty, String oldPasswd, String newPasswd) {
    aty.changePassword(oldPasswd, newPasswd);
  }
}
