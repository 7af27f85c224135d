/*
 * Shows a sign-in failure dialog in the SignInDialog style, inflating its layout and finding its
 * close, tips and try-again views in the constructor.
 */
package com.solmero.lender.ui.presentation.usercenter.signin;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import solmero.com.R;

public final class SignInFailedDialog extends Dialog {

    private View closeButton;
    TextView tipsView;
    View tryAgainButton;

    public SignInFailedDialog(Context context) {
        super(context, R.style.SignInDialog);
        setContentView(R.layout.dialog_sign_in_failed);
        closeButton = findViewById(R.id.ivClose);
        tipsView = (TextView) findViewById(R.id.txtTips);
        tryAgainButton = findViewById(R.id.btnTryAgain);

        // Only the close button gets a handler here, and it just dismisses the dialog; tipsView
        // and tryAgainButton get no text or listener in this class.
        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }
}
