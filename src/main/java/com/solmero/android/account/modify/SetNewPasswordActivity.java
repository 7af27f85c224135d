/*
 * Second step of the password reset, where the user types the new password. A checkbox switches
 * the field between masked and plain text. Commit checks the text locally with
 * ViewUtils.isValidPassword, then calls changePassword with a loading dialog shown. On success it
 * posts ACTION_CHANGE_PASSWORD_SUCCESS with the phone from the launching Intent, shows a toast and
 * returns RESULT_OK, which makes ChangePasswordActivity close as well. Failures are dismissed on
 * the UI thread and handed to the inherited handleError.
 */
package com.solmero.android.account.modify;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.solmero.android.account.R;
import com.solmero.android.account.internal.TrackingActivity;
import com.solmero.android.account.AccountServices.ModifyServiceHolder;
import com.solmero.android.account.utils.SimpleTextWatcher;
import com.solmero.android.account.utils.ViewUtils;
import com.solmero.android.analytics.AnalyticsDispatcher;
import com.solmero.android.annotation.Tag;
import com.solmero.android.common.EventBus;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.network.EmptyEntity;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码第二个页面
 */
@Tag("SDK_SetNewPassword")
public class SetNewPasswordActivity extends TrackingActivity implements View.OnClickListener {
    /**
     * Same key string as the "extra_phone" extra that VerifyPhoneActivity reads, so the phone
     * passes through both screens unchanged.
     */
    static final String EXTRA_PHONE = "extra_phone";
    /**
     * ChangePasswordActivity compares against this value in onActivityResult to know the result
     * came from this screen.
     */
    static final int REQUEST_CODE = 111;

    /**
     * Filled by ViewBinder.bind in onCreate, so they are null until the layout has been set and
     * bound.
     */
    @Res private MyEditText etPassword;
    @Res private CheckBox cbEye;
    @Res private Button btnCommit;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draccount_activity_set_new_password);
        // Must run after setContentView, because binding looks the views up inside the content
        // view.
        ViewBinder.bind(this, findViewById(android.R.id.content));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0.0F);
            getSupportActionBar().setTitle(R.string.drmodify_change_password_title);
        }

        // Commit is enabled exactly while the field holds at least one character. Validity is
        // checked only on click.
        etPassword.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                btnCommit.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });
        ViewUtils.showKeyboard(etPassword);
        btnCommit.setOnClickListener(this);
        // The watcher fires only on edits, so the empty start state has to be set by hand here.
        btnCommit.setEnabled(false);
        cbEye.setOnCheckedChangeListener(this::onEyeToggled);

        AnalyticsDispatcher.getInstance().onViewClick(etPassword);
    }

    private void onEyeToggled(CompoundButton ignore, boolean checked) {
        // checked=true gives TEXT plus VISIBLE_PASSWORD, which shows the characters; unchecked
        // gives TEXT plus PASSWORD, which masks them.
        etPassword.setInputType(checked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Moves the cursor back to the end of the text after the input type switch.
        etPassword.setSelection(etPassword.getText().length());
    }

    @Override public void onClick(View v) {
        if (v == btnCommit) {
            // This is the String overload inherited from the superclass, not the Throwable handler
            // defined below.
            showError("btnCommit");
            ViewUtils.hideKeyboard(etPassword);
            String password = etPassword.getText().toString();
            // Rejected passwords never reach the server; the toast shows the password rules and
            // the screen stays as it is.
            if (!ViewUtils.isValidPassword(password)) {
                ToastHelper.showResource(this, R.string.drregister_password_tips, 1);
                return;
            }

            // The dialog opened here is closed by loadingHelper.dismiss in both the success
            // callback and the error callback.
            showLoading(false);
            // trackDisposable hands the subscription to the base activity instead of keeping it
            // here.
            trackDisposable(ModifyServiceHolder.getService()
                .changePassword(this, password)
                .subscribe(this::onPasswordChanged, this::onChangeFailed));
        }
    }

    private void onPasswordChanged(EmptyEntity it) throws Exception {
        loadingHelper.dismiss();
        // The phone comes from the launching Intent and is null if that extra was never set.
        EventBus.post(new Intent("com.solmero.android.account.ACTION_CHANGE_PASSWORD_SUCCESS")
            .putExtra(EXTRA_PHONE, getIntent().getStringExtra(EXTRA_PHONE)));

        ToastHelper.showResource(this, R.string.drmodify_set_new_password_toast_successful);
        setResult(RESULT_OK);
        finish();
    }

    private void onChangeFailed(Throwable t) throws Exception {
        // Switches to the UI thread before touching the dialog and showing the error.
        runOnUiThread(() -> showError(t));
    }

    private void showError(Throwable error) {
        loadingHelper.dismiss();
        handleError(error);
    }

    /**
     * Records only whether a password was typed, never its content.
     */
    @Override public final JSONObject getTrackingParams() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("inputPassword", etPassword.getText().length() > 0);

        return json;
    }
}
