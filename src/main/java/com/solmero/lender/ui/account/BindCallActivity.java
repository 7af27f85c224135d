/*
 * Binds a callback account to the user through a verification code. Fetching the code first needs
 * a non-empty account and a captcha entered in a dialog. sendBindCall, exposed by a static
 * wrapper, then sends the bind-call request with a rising sequence number. The confirm button is
 * enabled only when both account and code are non-empty, and it submits the bind request. The
 * system back button does nothing, so the screen closes only through callSuperBackPressed, and
 * error responses go to the captcha dialog or the tip line by their API path.
 */
package com.solmero.lender.ui.account;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.common.widget.VerifyCodeButton;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AssetsRequest;
import unnamed.BindAccountCallback;
import unnamed.BindAccountRequest;
import unnamed.BindCallCallback;
import unnamed.BindCallRequest;
import unnamed.BindCaptchaCallback;
import unnamed.BindStatusCallback;
import unnamed.CaptchaCallback;
import unnamed.ToastUtils2;

public class BindCallActivity extends BaseFragmentActivity implements TextWatcher,
    View.OnClickListener {

  @Res(R.id.edit_account)
  private MyEditText editAccount;

  @Res(R.id.edit_verify_code)
  private MyEditText editVerifyCode;

  @Res(R.id.btn_fetch_code)
  private VerifyCodeButton btnFetchCode;

  @Res(R.id.btn_confirm)
  private Button btnConfirm;

  @Res(R.id.tv_tip_info)
  private TextView tvTip;

  /**
   * 绑定呼叫请求的序号, 每次请求后递增.
   */
  private int sequence = 0;
  
  /**
   * Set each time the fetch-code button opens a dialog; onApiResponse writes verification-code
   * errors into it.
   */
  private CaptchaDialogFragment captchaDialog;
  
  private CaptchaCallback captchaListener;
  
  /**
   * Holds the trimmed code from the last submit attempt; the confirm-button check uses its own
   * local copy.
   */
  private String verifyCode;

  public static void refreshBindStatus(BindCallActivity activity) {
    activity.refreshBindStatus();
  }

  public static void sendBindCall(BindCallActivity activity, String captcha) {
    activity.sendBindCall(captcha);
  }

  public static MyEditText getEditAccount(BindCallActivity activity) {
    return activity.editAccount;
  }

  public static void callSuperBackPressed(BindCallActivity activity) {
    activity.superOnBackPressed();
  }

  public static void onBindComplete(BindCallActivity activity) {
    activity.onBindComplete();
  }

  public static VerifyCodeButton getBtnFetchCode(BindCallActivity activity) {
    return activity.btnFetchCode;
  }

  public static CaptchaDialogFragment getCaptchaDialog(BindCallActivity activity) {
    return activity.captchaDialog;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_call_bind;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    setTitle(R.string.ACCOUNT_CALLBACK_BIND_TITLE);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(false);
    }
    editAccount.getEditText().addTextChangedListener(this);
    editVerifyCode.getEditText().addTextChangedListener(this);

    btnFetchCode.setOnClickListener(this);
    btnConfirm.setOnClickListener(this);

    btnConfirm.setEnabled(false);
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    if (v == btnFetchCode) {
      String account = editAccount.getText().toString().trim();
      if (TextUtils.isEmpty(account)) {
        // Rejects an empty account before the captcha dialog opens, so the dialog never appears
        // without one.
        ToastUtils2.show(this, getString(R.string.AP_ACCOUNTCENTER_DONT_LEAVE_ALIPAY_BLANK));
      } else {
        showCaptchaDialog();
      }
    } else if (v == btnConfirm) {
      submitBindForm();
    }
  }
  
  /**
   * 提交绑定表单.
   */
  private void submitBindForm() {
    String account = editAccount.getText().toString().trim();
    // Checks run in order: a missing account is reported before a missing code, and only one toast
    // shows.
    verifyCode = editVerifyCode.getText().toString().trim();
    if (TextUtils.isEmpty(account)) {
      ToastUtils2.show(this, getString(R.string.AP_ACCOUNTCENTER_DONT_LEAVE_ALIPAY_BLANK));
    } else if (TextUtils.isEmpty(verifyCode)) {
      ToastUtils2.show(this, getString(R.string.AP_ACCOUNTCENTER_EMAIL_CONFIRM_CODE_EMPTY));
    } else {
      // The loading dialog stays up until a response arrives; onApiResponse hides it for the
      // responses that reach it.
      showLoadingDialog(false);
      BindAccountRequest request = new BindAccountRequest(account, verifyCode);
      sendRequest(request, new BindAccountCallback(this));
    }
  }

  private void showCaptchaDialog() {
    // Creates a new dialog and listener on every tap, replacing the previous references.
    captchaDialog = new CaptchaDialogFragment();
    Bundle data = new Bundle();
    data.putString("title", getString(R.string.ACCOUNT_CALLBACK_BIND_DIALOG_TITLE));
    captchaDialog.setArguments(data);
    captchaListener = new BindCaptchaCallback(this);
    captchaDialog.setListener(captchaListener);
    FragmentManager fragmentManager = getSupportFragmentManager();
    // CaptchaDialogFragment extends DialogFragment, so the dialog is shown through
    // VdsAgent.showDialogFragment with the fragment manager and an empty tag.
    if (!(captchaDialog instanceof DialogFragment)) {
      captchaDialog.show(fragmentManager, "");
    } else {
      VdsAgent.showDialogFragment((DialogFragment) captchaDialog, fragmentManager, "");
    }
  }

  private void sendBindCall(final String captcha) {
    String account = editAccount.getText().toString().trim();
    if (TextUtils.isEmpty(account)) {
      ToastUtils2.show(this, getString(R.string.ACCOUNT_CALLBACK_BIND_TIP_NO_ACCOUNT));
    } else if (TextUtils.isEmpty(captcha)) {
      ToastUtils2.show(this, getString(R.string.ACCOUNT_CALLBACK_BIND_NO_CAPTCHA));
    } else {
      showLoadingDialog(false);
      BindCallCallback bindCallCallback = new BindCallCallback(this);
      // The counter is post-incremented: the first bind call sends 0, the next sends 1, and so on.
      // It rises only when a request is actually sent and starts at 0 in each new activity.
      BindCallRequest request = new BindCallRequest(account, sequence++, captcha, "bind");
      sendRequest(request, bindCallCallback);
    }
  }

  private void onBindComplete() {
  }

  @Override
  protected boolean onApiResponse(APIResponse<? extends JSONDeserializable> response) {
    // Hides the loading dialog for every response, including null.
    hideLoading(true);
    if (response != null) {
      // Verification-code errors appear inside the captcha dialog, which then gets a fresh
      // captcha; bind-request errors appear in the tip line. Both return true, so the superclass
      // never sees them.
      if ("api/v2/users/fetchverifycode".equals(response.getParser().getApiPath())) {
        captchaDialog.showMessage(response.getErrorMessage());
        captchaDialog.resetCaptcha();
        return true;
      } else if (BindAccountRequest.API_PATH.equals(response.getParser().getApiPath())) {
        tvTip.setText(response.getErrorMessage());
        return true;
      } else{
        return super.onApiResponse(response);
      }
    } else {
      return super.onApiResponse(response);
    }
  }

  @Override
  public void onBackPressed() {
    //do nothing
  }

  private void superOnBackPressed() {
    super.onBackPressed();
  }

  /**
   * Re-checks binding status by fetching assets with a status callback, under a loading dialog.
   */
  private void refreshBindStatus() {
    BindStatusCallback callback = new BindStatusCallback(this);
    showLoadingDialog(false);
    sendRequest(new AssetsRequest(), callback);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Every edit in either field re-evaluates the confirm button.
    updateConfirmButton();
  }

  /**
   * Enables confirm only when both trimmed fields are non-empty. For example, an account of "  "
   * trims to empty and keeps it disabled.
   */
  private void updateConfirmButton() {
    String account = editAccount.getText().toString().trim();
    if (TextUtils.isEmpty(account)) {
      btnConfirm.setEnabled(false);
    } else {
      String verifyCode = editVerifyCode.getText().toString().trim();
      if (TextUtils.isEmpty(verifyCode)) {
        btnConfirm.setEnabled(false);
      } else {
        btnConfirm.setEnabled(true);
      }
    }
  }

  @Override
  protected void onDestroy() {
    // Stops the fetch-code countdown so it does not keep running after the activity is gone.
    btnFetchCode.stopCountDown();
    super.onDestroy();
  }
}
