/*
 * Collects a user's real name and ID number, checks them, and submits them for real-name
 * authentication. Each edit of either field reruns updateSubmitState, which enables the submit
 * button only when the name is all Chinese characters and the ID field is non-empty. A click then
 * checks the ID format more strictly and asks for confirmation through a dialog. The fields can
 * also be filled from an ID-card OCR scan. The keyboard helper is created in setContentView, and
 * initViews and onBackPressed depend on it already existing.
 */
package com.solmero.lender.ui.account.payment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.keyboard.KeyboardHelper;
import com.solmero.android.keyboard.KeyboardHelper.BarType;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import exocr.idcard.IDCardOcrActivity;

import java.util.ArrayList;
import java.util.regex.Pattern;

import unnamed.AssetsRequest;
import unnamed.AppInfo;
import unnamed.ConfirmDialogs;
import unnamed.GlobalLayoutCallback;
import unnamed.IdNumberFocusListener;
import unnamed.IdNumberTouchListener;
import unnamed.IdentityRequest;
import unnamed.IdentityResponseCallback;
import unnamed.PermissionDeniedCallback;
import unnamed.RealNameFocusListener;
import unnamed.RealNameRequest;
import unnamed.RealNameResponseCallback;
import unnamed.RequestCodes;
import unnamed.ResponseHandlers;
import unnamed.ScanClickListener;
import unnamed.ConfirmCallback;
import com.solmero.android.util.extra.StringUtils;
import unnamed.ToastUtils2;

/**
 * <p>真实姓名认证界面</p>
 */
public class RealNameAuthenticationActivity extends BaseFragmentActivity implements TextWatcher {

  /**
   * 权限请求码
   */
  private final static int permissionRequestCode = RequestCodes.nextCode();

  /**
   * The scroll view that the global layout listener is attached to in initViews and removed from
   * when the activity closes through onBackPressed.
   */
  @Res(R.id.ll_real_name_activity_container)
  private ScrollView realNameContainer;

  /**
   * 布局: 扫描身份证
   */
  @Res(R.id.rl_real_name__scan_id_card)
  private RelativeLayout scanIdCardLayout;

  /**
   * 输入框: 姓名
   */
  @Res(R.id.et_real_name_activity_real_name)
  private MyEditText edtRealName;

  /**
   * 输入框: 身份证号
   */
  @Res(R.id.et_real_name_activity_id_number)
  private MyEditText edtIdNumber;

  /**
   * 底部提示: 输入的不是汉字
   */
  @Res(R.id.tv_real_name_activity_tip_bottom)
  private TextView tvTipBottom;

  @Res(R.id.bt_real_name_activity_submit)
  private Button btnSubmit;

  /**
   * Assigned in setContentView, so it is null until the content view is set.
   */
  private KeyboardHelper keyboardHelper;

  // 界面布局显示状况监听
  private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new GlobalLayoutCallback(this);

  /**
   * These public static methods let code outside the class reach this activity's private fields
   * and methods.
   */
  public static ScrollView getRealNameContainer(RealNameAuthenticationActivity activity) {
    return activity.realNameContainer;
  }

  public static void handleAssetsResponse(APIResponse response) {
    onAssetsResponse(response);
  }

  public static void requestIdentity(RealNameAuthenticationActivity activity, String name) {
    activity.loadIdentity(name);
  }

  public static void requestSubmit(RealNameAuthenticationActivity activity, String name, String idNumber) {
    activity.submitRealName(name, idNumber);
  }

  public static void collectPermission(RealNameAuthenticationActivity activity, String permission, ArrayList deniedPermission) {
    activity.collectMissingPermission(permission, deniedPermission);
  }

  public static KeyboardHelper getKeyboardHelper(RealNameAuthenticationActivity activity) {
    return activity.keyboardHelper;
  }

  public static void scanIdCard(RealNameAuthenticationActivity activity) {
    activity.startIdCardScan();
  }

  public static void reloadAssets(RealNameAuthenticationActivity activity) {
    activity.refreshAssets();
  }

  public static int getPermissionRequestCode() {
    return permissionRequestCode;
  }

  /**
   * Goes to the framework back behaviour directly, without the keyboard handling in this class's
   * onBackPressed.
   */
  public static void superBackPressed(RealNameAuthenticationActivity activity) {
    activity.superOnBackPressed();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_real_name_authentication;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    // 将数字键盘链接到身份证输入框.
    keyboardHelper.attachEditText(edtIdNumber.getEditText());
    // The ID field gets the custom numeric keyboard attached above, and both fields share this
    // activity as their text watcher.
    edtIdNumber.getEditText().setFocusableInTouchMode(true);
    edtIdNumber.getEditText().setOnTouchListener(new IdNumberTouchListener(this));
    edtIdNumber.getEditText().setOnFocusChangeListener(new IdNumberFocusListener(this));
    edtRealName.getEditText().setOnFocusChangeListener(new RealNameFocusListener(this));
    edtRealName.addTextWatcher(this);
    edtIdNumber.addTextWatcher(this);


    // 设置扫描身份证
    scanIdCardLayout.setOnClickListener(new ScanClickListener(this));

    // Stays disabled until updateSubmitState sees a Chinese name and a non-empty ID.
    btnSubmit.setEnabled(false);

    setTitle(getString(R.string.realNameForm));

    realNameContainer.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
  }

  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);

    // 获取输入信息
    final String name = edtRealName.getText().toString();
    final String idNumber = edtIdNumber.getText().toString();

    // An apostrophe in the name is rejected before the ID is checked, so only one toast is shown
    // even when both inputs are bad.
    if (name.contains("\'")) {
      ToastUtils2.show(this, R.string.errorRealNameHasSeperator);
    } else if (!isValidIdNumber(idNumber)) {
      ToastUtils2.show(this, R.string.errorRealNameIDNUllOrInvalid);
    } else {
      // The dialog repeats both values back to the user, and the cancel button is labelled as an
      // edit action.
      final String message = getString(R.string.msg_confirm_real_name, name, idNumber);
      final String title = getString(R.string.title_confirm_real_name);
      final String cancelBtn = getString(R.string.global_edit);
      final String confirm = getString(R.string.confirmRealNameAuthentication);
      ConfirmDialogs.show(this, title, message, cancelBtn, confirm, new ConfirmCallback(this, name, idNumber));
    }
  }

  /**
   * 提交实名认证信息
   */
  private void submitRealName(String name, String idNumber) {
    // The loading dialog is shown before the request is sent, so it covers the whole round trip.
    showLoadingDialog(false);
    sendRequest(new RealNameRequest(name, idNumber), new RealNameResponseCallback(this, name));
  }

  private void loadIdentity(String name) {
    sendRequest(new IdentityRequest(), new IdentityResponseCallback(this, name));
  }

  private void refreshAssets() {
    // The asset refresh uses the current profile's aid, and its response goes to a handler whose
    // result is not used.
    sendRequest(new AssetsRequest(UserProfileUtils.getInstance().getUserProfile().getAid()), ResponseHandlers.create());
  }

  // 资产刷新结果无需处理
  private static void onAssetsResponse(APIResponse response) {}

  /*
   * 校验身份证号的有效性
   */
  private boolean isValidIdNumber(String id_number) {
    // Any string shorter than 15 characters fails here, without running the regular expression.
    if (id_number.length() < 15) {
      return false;
    }
    // Accepts exactly 15 digits, or 17 digits followed by a digit or x/X. For example
    // "11010519491231002X" (17 digits plus X) passes, while a 16-digit string fails both
    // alternatives.
    return id_number.matches("^((\\d{15})|(\\d{17}[\\dxX]))$");
  }


  /**
   * Runs on every edit of either field, because both fields register this activity as their
   * watcher.
   */
  @Override
  public void afterTextChanged(Editable editable) {
    // 输入内容改变后, 判断button状态
    updateSubmitState();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  public boolean isChineseName(String str) {
    // matches() needs the whole string to fall in U+4E00–U+9FA5, and + needs at least one
    // character. So "张三" passes, while "张 三" and the empty string fail.
    Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]+");
    return pattern.matcher(str).matches();
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Acts only on a successful scan result from the OCR activity. Other request codes still reach
    // super below.
    if(IDCardOcrActivity.SCAN_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
      // Only a front-side scan is used. Its first and second content extras become the name and
      // the ID number.
      if ("idCardFront".equalsIgnoreCase(data.getStringExtra("scanType"))){
        edtRealName.setText(data.getStringExtra("contentFirst"));
        edtIdNumber.setText(data.getStringExtra("contentSecond"));
        // Called after both fields are set, so the button state reflects the pair of values
        // together.
        updateSubmitState();
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // 隐藏软键盘和数字键盘
    AppInfo.hideKeyboard(this, edtRealName.getEditText());
    // Back first closes the numeric keyboard, and the activity closes only when that keyboard is
    // not showing. The global layout listener is removed only when the activity closes.
    if (keyboardHelper.isKeyboardShowing()) {
      // While the numeric keyboard is open, back only hides it and the activity stays open.
      keyboardHelper.hide();
    } else {
      // 撤销globalLayout监听
      realNameContainer.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
      // Runs after the layout listener is removed, so the listener is not left on the view tree.
      super.onBackPressed();
    }
  }

  /**
   * checkSelfPermission is available only from API 23, which this annotation marks.
   */
  @TargetApi(Build.VERSION_CODES.M)
  private void collectMissingPermission(String permission, ArrayList<String> deniedPermission) {
    // Only permissions that are not granted are added to the caller's list. Granted ones leave it
    // unchanged.
    if (RealNameAuthenticationActivity.this.checkSelfPermission(permission)
        != PackageManager.PERMISSION_GRANTED) {
      // 授权失败, 记录下来key
      deniedPermission.add(permission);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // 判断requestCode
    if (requestCode == permissionRequestCode && grantResults != null && grantResults.length > 0) {
      boolean granted = true;
      // One denied entry is enough to clear granted, so the scan starts only when every requested
      // permission was granted.
      for (int result : grantResults) {
        if (result != PackageManager.PERMISSION_GRANTED) {
          granted = false;
        }
      }
      if (granted) {
        // 权限允许
        startIdCardScan();
      } else {
        // 权限被拒绝, 需要手动授权
        final String granteTitle = getString(R.string.common_permission_denied);
        final String cameraReason = getString(R.string.permission_reason_camera);
        // Only the camera reason text is shown, whichever permission was denied.
        showAlertDialog(granteTitle, cameraReason, new PermissionDeniedCallback(RealNameAuthenticationActivity.this));
      }
    }
  }

  @Override
  public void setContentView(View contentView) {
    // The helper must exist before super.setContentView. The view passed up is the keyboard
    // wrapper, with the original content inside it.
    keyboardHelper = new KeyboardHelper(this);
    super.setContentView(keyboardHelper.createKeyboardView(contentView, BarType.CUSTOM_BAR));
  }

  /**
   * 更新提交按钮的状态信息
   */
  private void updateSubmitState() {
    final String name = edtRealName.getText().toString();
    final String idNumber = edtIdNumber.getText().toString();

    // The checks run in order: empty name, then non-Chinese name, then empty ID. The tip text is
    // shown only for a non-Chinese name and is cleared in every other branch.
    if (StringUtils.isEmpty(name)) {
      tvTipBottom.setText("");
      btnSubmit.setEnabled(false);
    } else if (!isChineseName(name)) {
      // 真实姓名包含非中文
      btnSubmit.setEnabled(false);
      tvTipBottom.setText(R.string.errorRealNameInvalidChineseCharacter);
    } else if (TextUtils.isEmpty(idNumber)) {
      //真实姓名不为空,带提示身份证的身份证信息为空的提示信息为""
      btnSubmit.setEnabled(false);
      if (isChineseName(name)) {
        tvTipBottom.setText("");
      }
    } else {
      // 输入完整信息, 可提交
      tvTipBottom.setText("");
      // This only confirms that both fields have content. The ID format is checked later, in
      // onClick.
      btnSubmit.setEnabled(true);
    }
  }

  private void startIdCardScan() {
    Intent intent = new Intent(this, IDCardOcrActivity.class);
    // The extra tells the OCR screen to scan the front side, which is the side onActivityResult
    // accepts.
    intent.putExtra("shouldFront", true);
    // The result comes back to onActivityResult under the same SCAN_REQUEST_CODE.
    startActivityForResult(intent,IDCardOcrActivity.SCAN_REQUEST_CODE);
  }

  private void superOnBackPressed() {
    super.onBackPressed();
  }
}
