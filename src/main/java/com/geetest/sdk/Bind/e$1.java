package com.geetest.sdk.Bind;

import com.geetest.sdk.ErrorText;
import com.geetest.sdk.GT3GtWebView;

/**
 * Load listener for the web view that forwards page events to the dialog's listener s.
 */
final class e$1 implements GT3GtWebView.GtWebViewListener {
    final GT3GtDialogBind val$a;

    e$1(GT3GtDialogBind dialog) {
        this.val$a = dialog;
    }

    @Override
    public final void onLoaded() {
        if (this.val$a.s != null) {
            this.val$a.s.a();
        }

    }

    @Override
    public final void onClosed() {
        if (this.val$a.s != null) {
            GT3GtDialogBind.a listener = this.val$a.s;
        }

    }

    @Override
    public final void onError(String errorCode, Boolean code) {
        // Fires at most once, because r is cleared, and only if the page has not reported ready.
        // Setting p makes later show and gtReady calls do nothing.
        if (!this.val$a.q_2 && this.val$a.r) {
            this.val$a.p = true;
            this.val$a.r = false;

            try {
                if (this.val$a.b != null) {
                    this.val$a.a(this.val$a.b.getString(ErrorText.getMessageRes()), errorCode);
                } else {
                    this.val$a.a("webview超时", errorCode);
                }
            } catch (Exception ignored) {
            }

            if (this.val$a.s != null) {
                this.val$a.s.a(errorCode, code);
            }

        }
    }
}
