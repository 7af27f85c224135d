package com.geetest.sdk.Bind;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.geetest.sdk.ErrorText;
import com.geetest.sdk.GT3GtWebView;
import com.geetest.sdk.ImageRes;
import com.geetest.sdk.LogUtil;
import com.geetest.sdk.R;
import com.geetest.sdk.ServerFlag;
import com.geetest.sdk.SuccessDialogListener;
import com.growingio.android.sdk.agent.VdsAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog that hosts the verification web view plus the wait, success and timeout screens. showing
 * is true between show and dismiss or hide.
 */
public final class GT3GtDialogBind extends Dialog {

    public interface Listener {
        void onLoaded();

        void onValidate(String errorCode, Boolean ready);

        void onVerify(boolean result, String message);
    }

    String a, i, j, language = "zh-cn", k, l, m;
    boolean timedOut = false, pageLoaded = false;
    private Dialog self = this;

    String n;
    Listener listener;

    GT3GtWebView webView;
    Context context;

    private RelativeLayout waitBrandLayout;
    private View waitBrandView;
    private GT3GifView waitGifView;
    private RelativeLayout successBrandLayout;
    private View successBrandView;
    private View timeoutBrandView;
    private RelativeLayout timeoutBrandLayout;
    private TextView timeoutMessageView;
    private TextView timeoutCodeView;
    private SuccessDialogListener successListener;
    int width, aspectRatio, height;

    public Boolean showing = false;
    Boolean debug = false;
    private String product = "embed";

    boolean loading = true;

    /**
     * Portrait uses width width and a height of aspectRatio percent of that width, so aspectRatio
     * 50 and width 600 give 300. When aspectRatio is 0 the height wraps content. Landscape uses
     * height width and width width / (aspectRatio/100), so the same values give 1200.
     */
    public final void changeLayout() {

        try {
            if (context == null || !isShowing() || webView == null) {
                return;
            }
            int orientation = context.getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewGroup.LayoutParams params = webView.getLayoutParams();
                if (params != null) {
                    params.width = width;
                    if (aspectRatio != 0) {
                        params.height = (int) ((aspectRatio / 100f) * width);
                    } else {
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    webView.setLayoutParams(params);
                }

            } else {
                ViewGroup.LayoutParams params = webView.getLayoutParams();
                if (params != null) {
                    params.height = width;
                    if (aspectRatio != 0) {
                        params.width = (int) (width / (aspectRatio / 100f));
                    } else {
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    webView.setLayoutParams(params);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public GT3GtDialogBind(Context context) {
        super(context);
        this.context = context;
        LogUtil.log("进了webview");

    }

    @Override
    public final boolean isShowing() {
        return super.isShowing();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.gt3_wait_progressdialog);
        this.waitBrandLayout = this.findViewById(R.id.gt3_wait_ll);
        this.waitGifView = this.findViewById(R.id.gt3_wait_iv);
        // resume a paused gif from where it stopped
        if (this.waitGifView.paused) {
            this.waitGifView.paused = false;
            // Shifts the start time so the elapsed time continues from pausedElapsed.
            this.waitGifView.startTime = SystemClock.uptimeMillis() - this.waitGifView.pausedElapsed;
            this.waitGifView.invalidate();
        }

        new ImageRes();
        this.waitGifView.setGifResource(ImageRes.getWaitGif());

        TextView tv2 = this.findViewById(R.id.gt3_wait_tv2);
        TextView viewBottom = this.findViewById(R.id.gt3_wait_tvvv);

        // Only "en" replaces the texts, and any other language keeps the layout's texts.
        if ("en".equals(this.language)) {
            tv2.setText("Intelligent Verification");
            viewBottom.setText("Geetest provides technical support");
        }

        this.waitBrandView = this.findViewById(R.id.gt3_wait_view1);
        new ServerFlag();
        if (ServerFlag.get()) {
            // INVISIBLE rather than GONE, so the hidden branding area still keeps its space.
            this.waitBrandLayout.setVisibility(View.VISIBLE);
            this.waitBrandView.setVisibility(View.VISIBLE);
        } else {
            this.waitBrandLayout.setVisibility(View.INVISIBLE);
            this.waitBrandView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Switches to the success layout and fades the icon from 0 to 255 over 700 ms. When the view
     * reports it is done, the dialog dismisses 10 ms later if it is still showing.
     */
    public final void startfinish() {
        this.setContentView(R.layout.gt3_success_progressdialog);
        this.successBrandView = this.findViewById(R.id.gt3_success_view2);
        this.successBrandLayout = this.findViewById(R.id.gt3_success_lll);
        if ("en".equals(this.language)) {
            TextView tv1 = this.findViewById(R.id.gt3_success_tv1);
            TextView viewBottom = this.findViewById(R.id.gt3_success_tvvv);
            tv1.setText("Success");
            viewBottom.setText("Geetest provides technical support");
        }

        new ServerFlag();
        if (ServerFlag.get()) {
            this.successBrandLayout.setVisibility(View.VISIBLE);
            this.successBrandView.setVisibility(View.VISIBLE);
        } else {
            this.successBrandLayout.setVisibility(View.INVISIBLE);
            this.successBrandView.setVisibility(View.INVISIBLE);
        }

        GT3View v = this.findViewById(R.id.gt3_success_iv);
        v.fadeAnimator = ValueAnimator.ofInt(0, 255);
        v.fadeAnimator.setDuration(700L);
        v.fadeAnimator.addUpdateListener(new GT3View.FadeInListener(v));
        v.fadeAnimator.start();
        v.markAlpha = 0;
        v.setGtListener(new GT3View.GtListener() {
            @Override
            public final void onShown() {
                android.os.Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (self != null && self.isShowing()) {
                            dismiss();
                            if (successListener != null) {
                                SuccessDialogListener listener = successListener;
                            }
                        }
                    }
                }, 10L);
                if (listener != null) {
                    Listener listener = GT3GtDialogBind.this.listener;
                }

            }
        });
    }

    /**
     * Drops the context and the web view, after which every path guarded by context being null
     * does nothing.
     */
    public final void release() {
        this.context = null;
        if (this.webView != null) {
            this.webView.destroy();
        }

        this.webView = null;
    }

    @Override
    public final void show() {
        // timedOut, set by the load timeout, blocks showing.
        if (!this.timedOut) {
            this.showing = true;
            super.show();
            VdsAgent.showDialog(this);
        }
    }

    @Override
    public final void dismiss() {
        // Clearing these flags lets a later load show the dialog again.
        this.showing = false;
        this.timedOut = false;
        this.pageLoaded = false;
        if (this.webView != null) {
            this.webView.removeJavascriptInterface("JSInterface");
            ViewGroup vg = (ViewGroup) this.webView.getParent();
            if (vg != null) {
                vg.removeView(this.webView);
            }

            this.webView.removeAllViews();
            this.webView.destroy();
        }

        Context context = this.context;
        // context must be an Activity, or this cast throws. The window is not dismissed while the
        // activity is finishing.
        if (context != null && !((Activity) context).isFinishing()) {
            super.dismiss();
        }

    }

    @Override
    public final void hide() {
        this.showing = false;
        this.timedOut = false;
        this.pageLoaded = false;
        super.hide();
    }

    /**
     * Shows the timeout screen with letters stripped from the code, so "E21" becomes "21", then
     * dismisses it 2 s later from a background thread. Nothing happens without a live activity.
     */
    public final void setErrDialog(final String msg, final String errorCode) {
        if (this.context != null && !((Activity) this.context).isFinishing()) {
            ((Activity) this.context).runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        GT3GtDialogBind.this.setContentView(R.layout.gt3_overtime_progressdialog);
                        GT3GtDialogBind.this.timeoutBrandView = GT3GtDialogBind.this.findViewById(R.id.gt3_ot_view3);
                        GT3GtDialogBind.this.timeoutBrandLayout = GT3GtDialogBind.this.findViewById(R.id.gt3_ot_llll);
                        GT3GtDialogBind.this.timeoutCodeView = GT3GtDialogBind.this.findViewById(R.id.tv_test_geetest_cord);
                        GT3GtDialogBind.this.timeoutMessageView = GT3GtDialogBind.this.findViewById(R.id.gt3_ot_tv1);
                        if (GT3GtDialogBind.this.timeoutCodeView != null) {
                            GT3GtDialogBind.this.timeoutCodeView.setText(errorCode.replaceAll("[a-zA-Z]", ""));
                        }

                        if (GT3GtDialogBind.this.timeoutMessageView != null) {
                            GT3GtDialogBind.this.timeoutMessageView.setText("" + msg);
                        }

                        new ServerFlag();
                        if (ServerFlag.get()) {
                            GT3GtDialogBind.this.timeoutBrandLayout.setVisibility(View.VISIBLE);
                            GT3GtDialogBind.this.timeoutBrandView.setVisibility(View.VISIBLE);
                        } else {
                            GT3GtDialogBind.this.timeoutBrandLayout.setVisibility(View.INVISIBLE);
                            GT3GtDialogBind.this.timeoutBrandView.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception ignored) {
                    }

                    (new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                Thread.sleep(2000L);
                            } catch (InterruptedException ignored) {
                            }

                            Context context = GT3GtDialogBind.this.context;
                            if (context != null && !((Activity) context).isFinishing()) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        if (self != null && self.isShowing()) {
                                            dismiss();
                                        }

                                        if ("21".equals(errorCode)) {
                                            Listener listener = GT3GtDialogBind.this.listener;
                                        }

                                    }
                                });
                            }

                        }
                    })).start();
                }
            });
        }

    }

    /**
     * Methods callable from page JavaScript. They run off the UI thread, so view work is posted
     * with runOnUiThread.
     */
    final class JSInterface {
        private JSInterface() {
        }

        @JavascriptInterface
        public final void gtCallBack(final String code, final String result, final String str) {
            LogUtil.log("gtCallBack-->code: " + code + ", result: " + result + ", message: " + str);

            try {
                // Code 1 reports success and any other number reports failure. A non-numeric code
                // is dropped without a callback.
                final int parsedCode = Integer.parseInt(code);
                if (GT3GtDialogBind.this.context != null && !((Activity) GT3GtDialogBind.this.context).isFinishing()) {
                    ((Activity) GT3GtDialogBind.this.context).runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (GT3GtDialogBind.this.listener != null) {
                                if (parsedCode == 1) {
                                    GT3GtDialogBind.this.listener.onVerify(true, result);
                                } else {
                                    GT3GtDialogBind.this.listener.onVerify(false, result);
                                }
                            }

                        }
                    });
                }
            } catch (NumberFormatException ignored) {
            }

        }

        @JavascriptInterface
        public final void gtClose() {
            LogUtil.log("gtClose");
            if (GT3GtDialogBind.this.context != null && !((Activity) GT3GtDialogBind.this.context).isFinishing()) {
                ((Activity) GT3GtDialogBind.this.context).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (self != null && self.isShowing()) {
                            dismiss();
                        }

                    }
                });
            }

            if (GT3GtDialogBind.this.listener != null) {
                Listener listener = GT3GtDialogBind.this.listener;
            }

        }

        @JavascriptInterface
        public final void gtReady() {
            LogUtil.log("gtReady: true");
            // Ignored after the timeout has fired. pageLoaded stops a later timeout from firing.
            if (!GT3GtDialogBind.this.timedOut) {
                GT3GtDialogBind.this.pageLoaded = true;
                if (GT3GtDialogBind.this.context != null && !((Activity) GT3GtDialogBind.this.context).isFinishing()) {
                    ((Activity) GT3GtDialogBind.this.context).runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            LogUtil.log("gtReady: run, webView: " + GT3GtDialogBind.this.webView);

                            try {
                                if (GT3GtDialogBind.this.webView == null) {
                                    GT3GtDialogBind.this.webView = new GT3GtWebView(GT3GtDialogBind.this.context);
                                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    GT3GtDialogBind.this.webView.setLayoutParams(params);
                                }

                                setContentView(GT3GtDialogBind.this.webView);
                                int orientation = GT3GtDialogBind.this.context.getResources().getConfiguration().orientation;

                                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    ViewGroup.LayoutParams params = GT3GtDialogBind.this.webView.getLayoutParams();
                                    params.width = width;
                                    if (aspectRatio != 0) {
                                        params.height = (int) ((aspectRatio / 100f) * width);
                                    } else {
                                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    }
                                    GT3GtDialogBind.this.webView.setLayoutParams(params);
                                } else {
                                    ViewGroup.LayoutParams params = GT3GtDialogBind.this.webView.getLayoutParams();
                                    params.height = width;
                                    if (aspectRatio != 0) {
                                        params.width = (int) (width / (aspectRatio / 100f));
                                    } else {
                                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    }
                                    GT3GtDialogBind.this.webView.setLayoutParams(params);
                                }
                            } catch (Exception ignored) {
                            }

                        }
                    });
                }

                if (GT3GtDialogBind.this.listener != null) {
                    // Reported right away with an empty error code, possibly before the posted
                    // layout work has run.
                    GT3GtDialogBind.this.listener.onValidate("", true);
                }

            }
        }

        @JavascriptInterface
        public final void gt3Error(final String errorCode) {
            LogUtil.log(errorCode);
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject(errorCode);
                // Expects JSON with user_error and error_code. Malformed input skips both the
                // error screen and the callback.
                GT3GtDialogBind.this.setErrDialog(jsonObject.getString("user_error"), jsonObject.getString("error_code").replaceAll("[a-zA-Z]", ""));
            } catch (JSONException ignored) {
            }

            if (GT3GtDialogBind.this.listener != null && jsonObject != null) {
                try {
                    GT3GtDialogBind.this.listener.onValidate(jsonObject.getString("error_code").replaceAll("[a-zA-Z]", ""), false);
                } catch (JSONException ignored) {
                }
            }

        }
    }

    /**
     * Load listener for the web view that forwards page events to the dialog's listener.
     */
    static final class WebViewListener implements GT3GtWebView.GtWebViewListener {
        final GT3GtDialogBind dialog;

        WebViewListener(GT3GtDialogBind dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onLoaded() {
            if (this.dialog.listener != null) {
                this.dialog.listener.onLoaded();
            }

        }

        @Override
        public final void onClosed() {
            if (this.dialog.listener != null) {
                Listener listener = this.dialog.listener;
            }

        }

        @Override
        public final void onError(String errorCode, Boolean code) {
            // Fires at most once, because loading is cleared, and only if the page has not reported
            // ready. Setting timedOut makes later show and gtReady calls do nothing.
            if (!this.dialog.pageLoaded && this.dialog.loading) {
                this.dialog.timedOut = true;
                this.dialog.loading = false;

                try {
                    if (this.dialog.context != null) {
                        this.dialog.setErrDialog(this.dialog.context.getString(ErrorText.getMessageRes()), errorCode);
                    } else {
                        this.dialog.setErrDialog("webview超时", errorCode);
                    }
                } catch (Exception ignored) {
                }

                if (this.dialog.listener != null) {
                    this.dialog.listener.onValidate(errorCode, code);
                }

            }
        }
    }
}
