/*
 * Collects a user's real name and ID number as a registration step, either typed or filled from an
 * ID-card OCR scan, and submits them after the user confirms in a dialog. Every text change
 * re-runs updateConfirmButton, which enables the next button only for a Chinese-character name and
 * a non-empty ID number. The listener and callback objects built with this activity reach its
 * private state through the static bridge methods. The ID field uses a custom keyboard from
 * KeyboardHelper, which setContentView creates. proceedToTradeKey moves the flow on to
 * RegistTradeKeyActivity.
 */
package com.solmero.lender.ui.account.register;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.keyboard.KeyboardHelper;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.android.network.context.UserProfileUtils;
import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.R;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.net.RequestUtils;

import exocr.idcard.IDCardOcrActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ConfirmDialogs;
import unnamed.RequestCodes;
import unnamed.RealNameRequest;
import unnamed.RealNameSubmitRequest;
import unnamed.IdConfirmListeners;
import unnamed.ProfileUpdateCallbacks;
import unnamed.LayoutChangeListener;
import unnamed.NextClickListener;
import unnamed.ScanClickListener;
import unnamed.IdFocusListener;
import unnamed.NameFocusListener;
import unnamed.PermissionDeniedDialogListener;
import unnamed.SubmitRealNameCallback;
import unnamed.PageTrack;
import unnamed.AppInfo;
import com.solmero.android.util.extra.StringUtils;

@PageTrack(pageName = "SMRZ")
public class RegistRealNameActivity extends RegistGuidelineMilestoneBaseActivity implements
        TextWatcher, View.OnTouchListener {

    /**
     * Taken once from the shared RequestCodes counter when the class loads.
     * onRequestPermissionsResult compares against it to recognise the result of a request made
     * under this code.
     */
    private static final int permissionRequestCode = RequestCodes.next();

    @Res(R.id.registRealNameView)
    private ScrollView registRealNameView;
    @Res(R.id.btnConfirmRealAuth)
    private Button btnConfirm;
    @Res(R.id.tvTip)
    private TextView tvTip;
    @Res(R.id.edtIdNumber)
    private MyEditText edtIdNumber;
    @Res(R.id.edtRealName)
    private MyEditText edtRealName;
    @Res(R.id.scanIdLayout)
    private RelativeLayout scanIdLayout;
    private KeyboardHelper keyboardHelper;

    /**
     * Kept in a field so that finish can remove the same instance that initialize added to the
     * scroll view's tree observer.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutChangeListener(this);

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RegistRealNameActivity.class));
    }

    /**
     * Passes the response to ignoreResponse, which does nothing with it.
     */
    public static void handleResponse(APIResponse response) {
        ignoreResponse(response);
    }

    /**
     * The static methods from here through callSuperOnBackPressed give objects created with an
     * instance of this activity access to its private fields and methods.
     */
    public static ScrollView getRegistRealNameView(RegistRealNameActivity registRealNameActivity) {
        return registRealNameActivity.registRealNameView;
    }

    public static void showConfirmDialog(RegistRealNameActivity registRealNameActivity, String s, String s1) {
        registRealNameActivity.showIdConfirmDialog(s, s1);
    }

    public static void handleConfirmDialogResult(RegistRealNameActivity registRealNameActivity, String s, String s1, DialogInterface dialogInterface, int i) {
        registRealNameActivity.onConfirmDialogClick(s, s1, dialogInterface, i);
    }

    public static void collectUngrantedPermission(RegistRealNameActivity registRealNameActivity, String s, ArrayList<String> arrayList) {
        registRealNameActivity.addIfPermissionMissing(s, arrayList);
    }

    public static KeyboardHelper getKeyboardHelper(RegistRealNameActivity registRealNameActivity) {
        return registRealNameActivity.keyboardHelper;
    }

    public static MyEditText getEdtRealName(RegistRealNameActivity activity) {
        return activity.edtRealName;
    }

    public static MyEditText getEdtIdNumber(RegistRealNameActivity activity) {
        return activity.edtIdNumber;
    }

    public static int getPermissionRequestCode() {
        return permissionRequestCode;
    }

    public static void openIdCardScannerFor(RegistRealNameActivity activity) {
        activity.openIdCardScanner();
    }

    public static void proceedToTradeKeyFor(RegistRealNameActivity activity) {
        activity.proceedToTradeKey();
    }

    public static void callSuperOnBackPressed(RegistRealNameActivity activity) {
        activity.superOnBackPressed();
    }

    /**
     * Returns silently if either value is empty. It shows a tip and returns if the name contains
     * an apostrophe or the ID fails isValidIdNumber. Otherwise it shows a confirm dialog with both
     * values placed in its message and also hands them to the dialog's listener.
     */
    private void showIdConfirmDialog(String realName, String idNumber) {
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idNumber)) {
            return;
        }

        if (realName.contains("'")) {
            tvTip.setText(R.string.setting_up_your_account_name_does_not_support);
            return;
        }

        if (!isValidIdNumber(idNumber)) {
            tvTip.setText(R.string.setting_up_your_account_illegal);
            return;
        }

        String contentMsg = getString(R.string.confirm_name_info, realName, idNumber);
        ConfirmDialogs.show(this,
                getString(R.string.confirm_name_title),
                contentMsg,
                getString(R.string.btn_confirm),
                getString(R.string.menu_settings_profile_cancel),
                IdConfirmListeners.create(this, realName, idNumber));
    }

    /**
     * Both buttons dismiss the dialog. Only the positive button submits the details and then sends
     * a separate profile request for the current account.
     */
    private void onConfirmDialogClick(String realName, String idNumber, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            submitRealName(realName, idNumber);
            requestProfileUpdate();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void addIfPermissionMissing(String permission, ArrayList<String> permissionsToRequest) {
        // Adds the permission only when it is not yet granted, so the caller ends up requesting
        // just the missing ones. checkSelfPermission exists from API 23 on, which is why the
        // method carries the TargetApi annotation.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
            permissionsToRequest.add(permission);
    }

    private void openIdCardScanner() {
        Intent intent = new Intent(this, IDCardOcrActivity.class);
        // This extra is paired with the check in onActivityResult, which reads scanned fields only
        // when scanType comes back as idCardFront.
        intent.putExtra("shouldFront", true);
        startActivityForResult(intent, IDCardOcrActivity.SCAN_REQUEST_CODE);
    }

    /**
     * Reports RESULT_OK to the caller, opens the trade key screen, and then calls the inherited
     * onBackPressed directly, so this class's keyboard check is skipped.
     */
    private void proceedToTradeKey() {
        setResult(Activity.RESULT_OK);
        startActivity(new Intent(RegistRealNameActivity.this, RegistTradeKeyActivity.class));
        super.onBackPressed();
    }

    private boolean isValidIdNumber(String idNumber) {
        // A string shorter than 15 cannot match either alternative, so it is rejected before the
        // regex runs.
        if (idNumber.length() < 15) {
            return false;
        }
        // Accepts exactly 15 digits, or 17 digits followed by a digit or x/X. For example, 17
        // digits plus X passes, while 16 digits or a letter in the middle fails.
        String regex = "^((\\d{15})|(\\d{17}[\\dxX]))$";
        return idNumber.matches(regex);
    }

    private static void ignoreResponse(APIResponse response) {

    }

    /**
     * 判断名字是否为中文
     */
    public boolean isChineseName(String nameContent) {
        // Matches only when every character lies in U+4E00 to U+9FA5. A space, a Latin letter or a
        // middle dot makes the whole name fail, and an empty string fails because the pattern
        // needs at least one character.
        String regex = "[\\u4e00-\\u9fa5]+";
        Pattern regexPattern = Pattern.compile(regex);
        Matcher regexMatcher = regexPattern.matcher(nameContent);
        return regexMatcher.matches();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_regist_realname;
    }

    /**
     * 初始化组件并设置事件监听器
     */
    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Only the ID number field is attached to the custom keyboard; the name field is not.
        keyboardHelper.attachEditText(edtIdNumber.getEditText());

        setTitle(R.string.registration_guideline_setting_up_name_title);
        initMilestones(0);

        edtRealName.addTextChangedListener(this);
        edtIdNumber.addTextChangedListener(this);
        // Both fields get the touch listener, but onTouch acts only for the ID field.
        edtRealName.getEditText().setOnTouchListener(this);
        edtIdNumber.getEditText().setOnTouchListener(this);
        edtIdNumber.getEditText().setFocusableInTouchMode(true);

        btnConfirm.setOnClickListener(new NextClickListener(this));
        scanIdLayout.setOnClickListener(new ScanClickListener(this));

        edtIdNumber.getEditText().setOnFocusChangeListener(new IdFocusListener(this));
        edtRealName.getEditText().setOnFocusChangeListener(new NameFocusListener(this));
        // finish removes this listener again.
        registRealNameView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Checks run in order. A blank name clears the tip and disables the button. A name failing
     * isChineseName disables it and shows the illegal-name tip. An empty ID disables it with the
     * tip cleared. Otherwise the button is enabled. For example, a Chinese name with a 5-digit ID
     * enables the button, because ID format is not checked here.
     */
    private void updateConfirmButton() {
        String name = edtRealName.getText().toString();
        String idNo = edtIdNumber.getText().toString();

        // isBlank treats a whitespace-only name as blank, while the ID below is tested with
        // isEmpty.
        if (StringUtils.isBlank(name)) {
            clearTip();
            btnConfirm.setEnabled(false);
        } else if (!isChineseName(name)) {
            btnConfirm.setEnabled(false);
            tvTip.setText(R.string.setting_up_your_account_name_illegal);
        } else if (TextUtils.isEmpty(idNo)) {
            btnConfirm.setEnabled(false);
            if (isChineseName(name))
                tvTip.setText("");
        } else {
            clearTip();
            btnConfirm.setEnabled(true);
        }
    }

    private void clearTip() {
        tvTip.setText("");
    }

    private void submitRealName(String realName, String idNo) {
        // The loading indicator shown here is hidden again in handleRequestError.
        showLoading(false);
        // The callback also receives the submitted name.
        sendRequest(new RealNameSubmitRequest(realName, idNo), new SubmitRealNameCallback(this, realName));
    }

    private void requestProfileUpdate() {
        // Builds the request from the aid of the profile held by UserProfileUtils.
        sendRequest(new RealNameRequest(UserProfileUtils.getInstance().getUserProfile().getAid()), ProfileUpdateCallbacks.create());
    }

    @Override
    public boolean handleRequestError(APIResponse<? extends JSONDeserializable> resp) {
        // Hides loading on every path. Only errors from the profile update path are shown in the
        // tip and reported as handled. A null response and errors from any other path go to the
        // base handler. Non-null errors are tracked with the page name and result code.
        hideLoading(true);
        if (resp == null) {
            return super.handleRequestError(resp);
        } else {
            EventsUtils.trackApiResult(getPageName(), resp.getResultCode());
            if ("api/v2/user/profile/update".equals(resp.getRequest().getPath())) {
                tvTip.setText(RequestUtils.getErrorMessage(resp, this));
            } else {
                return super.handleRequestError(resp);
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on a successful result for the scan request code, and only when scanType
        // equals idCardFront ignoring case. In that case the scanned name and number are copied in
        // and the button state is recomputed.
        if (IDCardOcrActivity.SCAN_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            if ("idCardFront".equalsIgnoreCase(data.getStringExtra("scanType"))) {
                edtRealName.setText(data.getStringExtra("contentFirst"));
                edtIdNumber.setText(data.getStringExtra("contentSecond"));
                updateConfirmButton();
            }
        }

        // Runs for every result, so results of other requests still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateConfirmButton();
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the custom keyboard if it is open. Only when it is already
        // closed does back hide the system keyboard for the name field and fall through to the
        // default behaviour.
        if (keyboardHelper.isKeyboardShowing())
            keyboardHelper.hide();
        else {
            AppInfo.hideSoftInput(this, edtRealName.getEditText());
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Removes the listener with the stored instance that initialize registered.
        registRealNameView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For this code with at least one result, the scanner opens only if every entry is
        // granted. The first denial shows an alert and returns. An empty result array does
        // nothing.
        if (requestCode == permissionRequestCode && grantResults != null && grantResults.length > 0) {
            for (int permission : grantResults) {
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    showAlertDialog(getString(R.string.operation_hint), getString(R.string.authorize_camara_function),
                            new PermissionDeniedDialogListener(this));
                    return;
                }
            }
            openIdCardScanner();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == edtIdNumber.getEditText()) {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                // Shows the custom keyboard when the finger lifts over the ID field. Returning
                // false lets the field still handle the touch itself.
                keyboardHelper.show(1);
            }
        }

        return false;
    }

    @Override
    public void setContentView(View layoutResID) {
        // Wraps the given view in a keyboard view before handing it to the base class. This is the
        // only place keyboardHelper is created.
        keyboardHelper = new KeyboardHelper(this);

        super.setContentView(keyboardHelper.createKeyboardView(layoutResID, KeyboardHelper.BarType.CUSTOM_BAR));
    }

    // Skips this class's keyboard handling and goes straight to the default back behaviour
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
