/*
 * Lets the user submit a password change in which the first field is relabelled as an email input,
 * and keeps the email passed in the intent. initViews reads the "email" extra, relabels that row
 * and wires the cancel action. changePassword, reachable through the static wrapper, sends the
 * reset request with a callback built on this activity. Responses that come back to onApiResponse
 * are all left as not handled.
 */
package com.solmero.lender.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;

import unnamed.ResetPasswordCallback;
import unnamed.ResetPasswordClickListener;
import unnamed.ResetPasswordRequest;

public class AccountResetPasswordActivity extends BaseFragmentActivity {
  
  @Res(R.id.edit_new_password)
  private MyEditText newPasswordEdit = null;
  
  @Res(R.id.edit_old_password)
  private MyEditText oldPasswordEdit = null;
  
  @Res(R.id.edit_password_confirm)
  private MyEditText confirmPasswordEdit = null;
  
  private String  email = null;

  public static MyEditText getOldPasswordEdit(AccountResetPasswordActivity activity) {
    return activity.oldPasswordEdit;
  }

  public static void changePassword(AccountResetPasswordActivity activity, String oldPassword, String newPassword, String confirmPassword, String captchaCode) {
    activity.changePassword(oldPassword, newPassword, confirmPassword, captchaCode);
  }

  public static MyEditText getNewPasswordEdit(AccountResetPasswordActivity activity) {
    return activity.newPasswordEdit;
  }

  public static MyEditText getConfirmPasswordEdit(AccountResetPasswordActivity activity) {
    return activity.confirmPasswordEdit;
  }

  public static String getEmail(AccountResetPasswordActivity activity) {
    return activity.email;
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.fragment_reset_password;
  }
  
  @Override
  protected void initViews(Bundle savedInstanceState) {
    // Null when the launching intent has no "email" extra; getEmail then returns null.
    email = getIntent().getStringExtra("email");
    // Reuses the layout's old-password row: its label and hint get email wording, while the field
    // is still the one returned by getOldPasswordEdit.
    TextView emailView = (TextView)findViewById(R.id.txt_old_password);
    emailView.setText(R.string.ACCOUNT_EMAIL);
    oldPasswordEdit.setHint(R.string.ACCOUNT_EMAIL_INPUT_HINT);
    
    View cancelView = findView(R.id.action_cancel);
    // Cancel is handled by a separate listener that is given this activity.
    cancelView.setOnClickListener(new ResetPasswordClickListener(this));
    setTitle(R.string.TITLE_RESET_PASSWORD);
  }
  
  /**
   * 用户提交修改密码的请求.
   */
  private void changePassword(String oldPassword, String newPassword,String confirmPassword, String captchaCode) {
    ResetPasswordCallback submitCallback = new ResetPasswordCallback(this);
    // The request takes its arguments in a different order from this method: old password,
    // captcha, new password, then confirmation.
    ResetPasswordRequest request = new ResetPasswordRequest(oldPassword, captchaCode, newPassword, confirmPassword);
    sendRequest(request, submitCallback);
  }
  
  /**
   * Only a refused reset reaches this method. Returning false marks it as not handled, so the
   * default error display shows the server's message.
   */
  @Override
  public boolean onApiResponse(APIResponse<? extends JSONDeserializable> response) {
    return false;
  }
}
