/*
 * Sets the transaction password as the next registration step. The user types a numeric code twice
 * on a custom keyboard, and afterTextChanged starts the check when the length reaches 6. The first
 * valid entry is held in firstInput and the field is cleared for confirmation. A mismatch returns
 * to the first stage, while a match submits the code. A successful response opens the card-binding
 * step, and errors for the trade key path appear in the error tip.
 */
package com.solmero.lender.ui.account.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.keyboard.KeyboardHelper;
import com.solmero.android.network.APIResponse;
import com.solmero.android.network.JSONDeserializable;
import com.solmero.lender.R;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.net.RequestUtils;

import unnamed.PasswordRequest;
import unnamed.FocusListeners;
import unnamed.MaskClickListeners;
import unnamed.ClearInputRunnable;
import unnamed.TradeKeyCallback;
import unnamed.PageTrack;

@PageTrack(pageName = "SZJYMM")
public class RegistTradeKeyActivity extends RegistGuidelineMilestoneBaseActivity implements TextWatcher {

    @Res(R.id.txtTips)
    private TextView txtTips;
    @Res(R.id.txtErrorTips)
    private TextView txtErrorTips;
    @Res(R.id.edtPassword)
    private EditText edtPassword;
    @Res(R.id.editViewMask)
    private View editViewMask;


    /*
     暂存用户第一次输入的密码
      */
    private String firstInput;

    /*
    输入内容是否已被清除
     */
    private boolean isClearingInput;

    /*
    密码键盘管理工具
     */
    private KeyboardHelper keyboardHelper;

    /**
     * Shows the custom keyboard whichever view was clicked; the mask's click listener reaches it
     * through showKeyboardFor.
     */
    private void showKeyboard(View v) {
        keyboardHelper.show(0);
    }

    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        // The custom keyboard follows the password field's focus, opening on gain and closing on
        // loss.
        if (hasFocus) keyboardHelper.show(0);
        else keyboardHelper.hide();
    }

    private void handleTradeKeyResponse(APIResponse response) {
        // Only a non-null successful response opens the card-binding step, with request code 0,
        // and then backs out of this screen. The finally block hides loading on every path,
        // including when an exception is thrown.
        try {
            if (response != null && response.isSuccess()) {
                RegistGuidelineBindingCardActivity.startForResult(RegistTradeKeyActivity.this, 0);
                onBackPressed();
            }
        } finally {
            hideLoading(true);
        }
    }

    public static void resetPasswordInputFor(RegistTradeKeyActivity activity) {
        activity.resetInput();
    }

    public static void handleTradeKeyResult(RegistTradeKeyActivity activity, APIResponse response) {
        activity.handleTradeKeyResponse(response);
    }

    public static void handlePasswordFocusChanged(RegistTradeKeyActivity activity, View v, boolean hasFocus) {
        activity.onPasswordFocusChanged(v, hasFocus);
    }

    public static void showKeyboardFor(RegistTradeKeyActivity activity, View v) {
        activity.showKeyboard(v);
    }

    /**
     * Returns a string resource id for the first failure, or 0 when the input is valid, so callers
     * test for a positive result. Length is not checked here because afterTextChanged calls
     * onPasswordEntered only at six characters.
     */
    private int validatePassword(CharSequence password) {
        if (TextUtils.isEmpty(password)) {
            return R.string.error_transaction_password_required;
        } else if (!TextUtils.isDigitsOnly(password)) {
            return R.string.registration_guideline_set_transaction_password_tip;
        }
        return 0;
    }

    /**
     * With no stored first entry, a valid code is kept and the field is cleared for confirmation.
     * Otherwise the stored value is reset in either case. A mismatch restarts with an error, and a
     * match hides the keyboard and submits. For example, 123456 followed by 123465 returns to the
     * first prompt, while 123456 twice is submitted.
     */
    private void onPasswordEntered(String input) {

        int errorCode = validatePassword(input);
        if (errorCode > 0) {
            txtErrorTips.setText(errorCode);
            return;
        }

        String inputFirst = this.firstInput;
        if (TextUtils.isEmpty(inputFirst)) {
            this.firstInput = input;
            txtTips.setText(R.string.registration_guideline_confirm_transaction_password_tip);
            // The delayed clear runs after the current text-change callback has returned.
            clearPasswordField(true);
        } else {
            if (!inputFirst.equals(input)) {
                this.firstInput = "";
                txtTips.setText(R.string.registration_guideline_set_transaction_password_tip);
                txtErrorTips.setText(R.string.error_tradekey_unmatched);
                clearPasswordField(true);
            } else {
                this.firstInput = "";
                keyboardHelper.hide();
                submitTradeKey(input);
            }
        }
    }

    private void submitTradeKey(String password) {
        // Loading is hidden either in handleTradeKeyResponse's finally block or in
        // handleRequestError.
        showLoading(false);
        sendRequest(new PasswordRequest(password), TradeKeyCallback.create(this));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_regist_tradeky;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        setTitle(R.string.registration_guideline_setting_up_name_title);
        // Step 1 marks the trade key as the current milestone.
        initMilestones(1);
        keyboardHelper.attachEditText(edtPassword);
        edtPassword.setOnFocusChangeListener(FocusListeners.create(this));
        editViewMask.setOnClickListener(MaskClickListeners.create(this));
        edtPassword.addTextChangedListener(this);
    }

    private void clearPasswordText() {
        // The flag lets only one clear through after each reset by clearPasswordField, so a
        // repeated call does nothing until the next reset. Clearing fires afterTextChanged with
        // length 0, which has no effect.
        if (!isClearingInput) {
            isClearingInput = true;
            Editable et = edtPassword.getEditableText();
            et.clear();
        }
    }

    private void clearPasswordField(boolean withDelay) {
        if (withDelay) {
            isClearingInput = false;
            // Posts the runnable made for this activity on the field, to run 50 ms later.
            edtPassword.postDelayed(ClearInputRunnable.create(this), 50);
        } else edtPassword.getEditableText().clear();
    }

    @Override
    public boolean handleRequestError(APIResponse<? extends JSONDeserializable> resp) {
        // Hides loading on every path. Only errors from the trade key path are shown in the error
        // tip and reported as handled. A null response and other paths go to the base handler.
        hideLoading(true);
        if (resp == null) {
            return super.handleRequestError(null);
        } else {
            EventsUtils.trackApiResult(getPageName(), resp.getResultCode());
            if ("api/v2/user/tradekey".equals(resp.getRequest().getPath())) {
                txtErrorTips.setText(RequestUtils.getErrorMessage(resp, this));
            } else {
                return super.handleRequestError(resp);
            }
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null editable counts as length 0. The first typed character clears any earlier error.
        // Only exactly 6 characters triggers the check, so a seventh character does not check
        // again.
        int inputLength = null == s ? 0 : s.length();
        if (1 == inputLength)
            txtErrorTips.setText("");

        if (6 == inputLength) {
            String input = s.toString();
            onPasswordEntered(input);
        }
    }

    @Override
    public void onBackPressed() {
        if (keyboardHelper.isKeyboardShowing())
            keyboardHelper.hide();
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity as the field's text watcher once it is destroyed.
        edtPassword.removeTextChangedListener(this);
    }


    private void resetInput() {
        clearPasswordText();
    }

    @Override
    public void setContentView(View layoutResID) {
        // Wraps the given view in a keyboard view before handing it to the base class. This is the
        // only place keyboardHelper is created.
        keyboardHelper = new KeyboardHelper(this);

        super.setContentView(keyboardHelper.createKeyboardView(layoutResID, KeyboardHelper.BarType.CUSTOM_BAR));
    }
}
