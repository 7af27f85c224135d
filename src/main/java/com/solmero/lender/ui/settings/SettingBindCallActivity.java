/*
 * Shows the user's current bound phone number and offers two routes from it: a reset button and a
 * Weibo binding row, each wired to a listener that is given this activity. The private steps
 * submitBindCall, verifyBindCall, startNewCall and authorizeWeibo are reached through the static
 * wrappers at the end of the class. Those wrappers also let outside code read and replace
 * bindHelper and callNumberInput. submitBindCall shows loading and sends a bind request whose
 * callback also receives the password. startNewCall forwards that password to
 * SettingBindNewCallActivity as the "password" extra, which that screen reads back when it
 * submits.
 */
package com.solmero.lender.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import unnamed.RequestHandle;
import unnamed.WeiboAuthHandler;
import unnamed.CustomDialog;
import unnamed.BindCallRequest;
import unnamed.AssetsRequest;
import unnamed.BindClickListener;
import unnamed.WeiboClickListener;
import unnamed.VerifyCallback;
import unnamed.VerifyRequestCallback;
import unnamed.BindCallCallback;
import unnamed.WeiboAuthCallback;
import unnamed.WeiboAuth;

/**
 * 绑定手机界面
 */
public class SettingBindCallActivity extends BaseFragmentActivity {
  private WeiboAuth weiboAuth;
  private CustomDialog bindHelper;
  private MyEditText callNumberInput;

  private RequestHandle requestHandle = null;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_setting_bind_call;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    // The number comes from the launching intent's "callNumber" extra; if the extra is absent,
    // getStringExtra returns null and the text view shows nothing.
    String callNumber = getIntent().getStringExtra("callNumber");
    TextView currentNumberTxt = (TextView) findViewById(R.id.txt_current_call_number);
    if (currentNumberTxt != null) {
      currentNumberTxt.setText(callNumber);
    }

    // This lookup and the one above are null-checked, but the reset button lookup below is not, so
    // R.id.btn_reset_call must exist in the layout or init throws.
    RelativeLayout bindWeibo = (RelativeLayout) findViewById(R.id.rl_bind_weibo);
    if (bindWeibo != null) {
      bindWeibo.setOnClickListener(new WeiboClickListener(this));
    }
    findViewById(R.id.btn_reset_call).setOnClickListener(onClickHandler);

    setTitle(R.string.setting_bind_call);
  }

  /**
   * 点击事件
   */
  private View.OnClickListener onClickHandler = new BindClickListener(this);

  private void submitBindCall(String callNumber, String password) {
    BindCallCallback callback = new BindCallCallback(this, password);
    showLoading();
    sendRequest(new BindCallRequest(callNumber, password), callback);
  }

  /**
   * Sends an assets request rather than a bind request; the number and both process id values go
   * to the response callback together with a VerifyCallback, not into the request itself.
   */
  private void verifyBindCall(String callNumber, String processId, String processIdType) {
    VerifyCallback callback = new VerifyCallback(this);
    sendRequest(new AssetsRequest(), new VerifyRequestCallback(this, callNumber, processId,
        processIdType, callback));
  }

  private void startNewCall(String password) {
    Intent intent = new Intent(this, SettingBindNewCallActivity.class);
    intent.putExtra("password", password);
    startActivity(intent);
  }

  /**
   * Builds a fresh WeiboAuth on each call, replacing any earlier one, with the OAuth redirect page
   * and a comma-separated permission scope; SsoHandler.authorize then reports to the
   * WeiboAuthHandler, whose callback is given this activity.
   */
  private void authorizeWeibo() {
    weiboAuth =
        new WeiboAuth(SettingBindCallActivity.this, "YOUR_WEIBO_APP_KEY",
            "https://api.weibo.com/oauth2/default.html",
            "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
    WeiboAuthHandler listener = new WeiboAuthHandler();
    listener.setCallback(new WeiboAuthCallback(this));
    new SsoHandler(SettingBindCallActivity.this, weiboAuth).authorize(listener);
  }

  public static RequestHandle getRequestHandle(SettingBindCallActivity aty) {
    return aty.requestHandle;
  }

  /**
   * Stores the dialog and returns the same object, so a caller can assign and use it in one
   * expression.
   */
  public static CustomDialog setBindHelper(SettingBindCallActivity aty, CustomDialog bindHelper) {
    aty.bindHelper = bindHelper;
    return bindHelper;
  }

  public static MyEditText setCallNumberInput(SettingBindCallActivity aty,
      MyEditText callNumberInput) {
    aty.callNumberInput = callNumberInput;
    return callNumberInput;
  }

  public static void startNewCall(SettingBindCallActivity aty, String password) {
    aty.startNewCall(password);
  }

  public static void submitBindCall(SettingBindCallActivity aty, String callNumber, String password) {
    aty.submitBindCall(callNumber, password);
  }

  public static void verifyBindCall(SettingBindCallActivity aty, String callNumber,
      String processId, String processIdType) {
    aty.verifyBindCall(callNumber, processId, processIdType);
  }

  public static void authorizeWeibo(SettingBindCallActivity aty) {
    aty.authorizeWeibo();
  }

  public static MyEditText getCallNumberInput(SettingBindCallActivity aty) {
    return aty.callNumberInput;
  }

  public static CustomDialog getBindHelper(SettingBindCallActivity aty) {
    return aty.bindHelper;
  }
}
