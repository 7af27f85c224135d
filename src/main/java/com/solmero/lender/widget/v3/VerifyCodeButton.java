/*
 * Button that disables itself, counts down on MainHandler.handler showing the remaining count,
 * then re-enables with the refetch text. startCountdown builds a Runnable that keeps its own
 * counter and reposts itself every 1000 ms until the counter reaches 0. The starting count depends
 * on AppConfigurator.isDevEnvironment.
 */
package com.solmero.lender.widget.v3;

import android.content.Context;
import android.util.AttributeSet;

import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.util.MainHandler;

import solmero.com.R;

import skin.support.widget.SkinCompatButton;

public class VerifyCodeButton extends SkinCompatButton {
    private OnFinishMsgSendListener finishListener;
    /**
     * Holds the most recently started countdown task; each startCountdown call replaces it.
     */
    public Runnable countdownRunnable;

    public interface OnFinishMsgSendListener {
    }

    public VerifyCodeButton(Context context) {
        super(context);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void startCountdown() {
        setEnabled(false);
        this.countdownRunnable = new Runnable() {
            // Starts at 61 in the dev environment and at 6 otherwise, and belongs to this task
            // alone.
            int remainingCount = AppConfigurator.isDevEnvironment() ? 61 : 6;

            @Override
            public final void run() {
                // Example: starting from 6, six runs show 5 down to 0, each reposting after 1000
                // ms; the seventh finds 0, re-enables the button and shows the refetch text.
                if (this.remainingCount > 0) {
                    VerifyCodeButton verifyCodeButton = VerifyCodeButton.this;
                    int i = this.remainingCount - 1;
                    this.remainingCount = i;
                    verifyCodeButton.setText(verifyCodeButton.getContext().getString(R.string.resendAfterXMin, new Object[]{Integer.valueOf(i)}));
                    MainHandler.handler.postDelayed(this, 1000);
                    return;
                }
                VerifyCodeButton.this.setEnabled(true);
                VerifyCodeButton.this.setText(R.string.refetch);
            }
        };
        // A delay of 0 puts the first tick on the handler's queue rather than running it inline.
        MainHandler.handler.postDelayed(this.countdownRunnable, 0);
    }

    public void setOnFinishMsgSendListener(OnFinishMsgSendListener finishListener) {
        this.finishListener = finishListener;
    }
}
