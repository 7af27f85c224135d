/*
 * A dialog for entering an SMS code. It inflates its layout, binds the @Res views, inflates a
 * horizontal button bar into the stub and hides that bar's neutral button. The confirm button
 * stays disabled while the code field is empty, and the resend countdown starts as soon as the
 * dialog is built. Button presses go to Listener as confirm with the typed code, cancel or resend,
 * and resend also restarts the countdown. listener must be set before any button is pressed, since
 * the handlers call it without a null check.
 */
package com.solmero.android.account.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.account.R;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.widgets.VerifyCodeButton;

public final class SmsCodeDialog extends Dialog implements VerifyCodeButton.OnSendListener {
    public Listener listener;

    public SmsCodeDialog(Context context) {
        super(context, R.style.DR_CommonDialog);
        setContentView(R.layout.drlogin_dialog_smscode);

        // Must run before the lines below, which use the @Res fields without ever assigning them.
        ViewBinder.bind(this, findViewById(R.id.layoutRoot));

        txtContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        buttonBarStub.setLayoutResource(R.layout.drdialog_button_bar_h);
        View buttonBar = buttonBarStub.inflate();
        // The two buttons are looked up in the inflated bar rather than bound, because they exist
        // only after the stub is inflated.
        negativeButton = (Button) buttonBar.findViewById(R.id.btnNegative);
        positiveButton = (Button) buttonBar.findViewById(R.id.btnPositive);
        buttonBar.findViewById(R.id.btnNeutral).setVisibility(View.GONE);

        // Disabled up front because EmptyFieldsWatcher reacts only to later edits, not to the
        // initial empty state.
        positiveButton.setEnabled(false);
        etCaptcha.addTextWatcher(new EmptyFieldsWatcher(positiveButton, etCaptcha.getEditText()));
        negativeButton.setOnClickListener(this::onNegativeClick);
        btnCaptcha.setOnSendListener(this);
        positiveButton.setOnClickListener(this::onPositiveClick);
        txtError.setVisibility(View.GONE);
        txtContent.setText(R.string.drlogin_dialog_tipSecurity);
        //启动计时器
        btnCaptcha.startCountDown();
    }

    @Res
    private ViewStub buttonBarStub;
    private Button negativeButton;
    private Button positiveButton;

    @Res
    private TextView txtContent;
    @Res
    private MyEditText etCaptcha;
    @Res
    private VerifyCodeButton btnCaptcha;
    /**
     * Public so callers can set and show an error message; it starts hidden and hideError hides it
     * again.
     */
    @Res
    public TextView txtError;

    public interface Listener {
        void onConfirm(SmsCodeDialog dialog, String captcha);
        void onCancel(SmsCodeDialog dialog);
        void onResend(SmsCodeDialog dialog);
    }

    private void onNegativeClick(View v) {
        listener.onCancel(this);
    }

    private void onPositiveClick(View v) {
        // Passes the field's text as typed, with no trimming or format check.
        listener.onConfirm(this, etCaptcha.getText().toString());
    }

    public final void hideError() {
        txtError.setVisibility(View.GONE);
    }

    @Override
    public final void onSend(VerifyCodeButton v) {
        // 重新开始计数器
        btnCaptcha.startCountDown();
        listener.onResend(this);
    }

    public final void setCaptcha(String captcha) {
        if (etCaptcha != null) {
            etCaptcha.setText(captcha);
        }
    }
}
