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
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.geetest.sdk.GT3GtWebView;
import com.geetest.sdk.R;
import com.geetest.sdk.ImageRes;
import com.geetest.sdk.LogUtil;
import com.geetest.sdk.ServerFlag;
import com.geetest.sdk.SuccessDialogListener;
import com.growingio.android.sdk.agent.VdsAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog that hosts the verification web view plus the wait, success and timeout screens. h is
 * true between show and dismiss or hide.
 */
public final class GT3GtDialogBind extends Dialog {

    public interface a {
        void a();

        void a(String errorCode, Boolean ready);

        void a(boolean result, String message);
    }

    String a, i, j, c = "zh-cn", k, l, m;
    boolean p = false, q_2 = false;
    private Dialog u_2 = this;

    String n;
    a s;

    GT3GtWebView g;
    Context b;

    private RelativeLayout v;
    private View y;
    private GT3GifView B;
    private RelativeLayout w;
    private View z;
    private View A;
    private RelativeLayout x;
    private TextView E;
    private TextView D;
    private SuccessDialogListener C;
    int e_3, o, f;

    public Boolean h = false;
    Boolean d = false;
    private String t = "embed";

    boolean r = true;

    /**
     * Portrait uses width e_3 and a height of o percent of that width, so o 50 and e_3 600 give
     * 300. When o is 0 the height wraps content. Landscape uses height e_3 and width e_3 /
     * (o/100), so the same values give 1200.
     */
    public final void a() {

        try {
            if (b == null || !isShowing() || g == null) {
                return;
            }
            int orientation = b.getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewGroup.LayoutParams params = g.getLayoutParams();
                if (params != null) {
                    params.width = e_3;
                    if (o != 0) {
                        params.height = (int) ((o / 100f) * e_3);
                    } else {
                        params.height = -2;
                    }
                    g.setLayoutParams(params);
                }

            } else {
                ViewGroup.LayoutParams params = g.getLayoutParams();
                if (params != null) {
                    params.height = e_3;
                    if (o != 0) {
                        params.width = (int) (e_3 / (o / 100f));
                    } else {
                        params.width = -2;
                    }
                    g.setLayoutParams(params);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public GT3GtDialogBind(Context context) {
        super(context);
        this.b = context;
        LogUtil.log("进了webview");

    }

    @Override
    public final boolean isShowing() {
        return super.isShowing();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.requestWindowFeature(1);
        this.setContentView(R.layout.gt3_wait_progressdialog);
        this.v = this.findViewById(R.id.gt3_wait_ll);
        this.B = this.findViewById(R.id.gt3_wait_iv);
        // resume a paused gif from where it stopped
        if (this.B.paused) {
            this.B.paused = false;
            // Shifts the start time so the elapsed time continues from pausedElapsed.
            this.B.startTime = SystemClock.uptimeMillis() - this.B.pausedElapsed;
            this.B.invalidate();
        }

        new ImageRes();
        this.B.setGifResource(ImageRes.getWaitGif());

        TextView tv2 = this.findViewById(R.id.gt3_wait_tv2);
        TextView viewBottom = this.findViewById(R.id.gt3_wait_tvvv);

        // Only "en" replaces the texts, and any other language keeps the layout's texts.
        if ("en".equals(this.c)) {
            tv2.setText("Intelligent Verification");
            viewBottom.setText("Geetest provides technical support");
        }

        this.y = this.findViewById(R.id.gt3_wait_view1);
        new ServerFlag();
        if (ServerFlag.get()) {
            // 0 is VISIBLE and 4 is INVISIBLE, so the hidden branding area still keeps its space.
            this.v.setVisibility(0);
            this.y.setVisibility(0);
        } else {
            this.v.setVisibility(4);
            this.y.setVisibility(4);
        }

    }

    /**
     * Switches to the success layout and fades the icon from 0 to 255 over 700 ms. When the view
     * reports it is done, the dialog dismisses 10 ms later if it is still showing.
     */
    public final void b() {
        this.setContentView(R.layout.gt3_success_progressdialog);
        this.z = this.findViewById(R.id.gt3_success_view2);
        this.w = this.findViewById(R.id.gt3_success_lll);
        if ("en".equals(this.c)) {
            TextView tv1 = this.findViewById(R.id.gt3_success_tv1);
            TextView viewBottom = this.findViewById(R.id.gt3_success_tvvv);
            tv1.setText("Success");
            viewBottom.setText("Geetest provides technical support");
        }

        new ServerFlag();
        if (ServerFlag.get()) {
            this.w.setVisibility(0);
            this.z.setVisibility(0);
        } else {
            this.w.setVisibility(4);
            this.z.setVisibility(4);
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
                        if (u_2 != null && u_2.isShowing()) {
                            dismiss();
                            if (C != null) {
                                SuccessDialogListener listener = C;
                            }
                        }
                    }
                }, 10L);
                if (s != null) {
                    GT3GtDialogBind.a listener = s;
                }

            }
        });
    }

    /**
     * Drops the context and the web view, after which every path guarded by b being null does
     * nothing.
     */
    public final void c() {
        this.b = null;
        if (this.g != null) {
            this.g.destroy();
        }

        this.g = null;
    }

    @Override
    public final void show() {
        // p, set by the load timeout, blocks showing.
        if (!this.p) {
            this.h = true;
            super.show();
            VdsAgent.showDialog(this);
        }
    }

    @Override
    public final void dismiss() {
        // Clearing these flags lets a later load show the dialog again.
        this.h = false;
        this.p = false;
        this.q_2 = false;
        if (this.g != null) {
            this.g.removeJavascriptInterface("JSInterface");
            ViewGroup vg = (ViewGroup) this.g.getParent();
            if (vg != null) {
                vg.removeView(this.g);
            }

            this.g.removeAllViews();
            this.g.destroy();
        }

        Context context = this.b;
        // b must be an Activity, or this cast throws. The window is not dismissed while the
        // activity is finishing.
        if (context != null && !((Activity) context).isFinishing()) {
            super.dismiss();
        }

    }

    @Override
    public final void hide() {
        this.h = false;
        this.p = false;
        this.q_2 = false;
        super.hide();
    }

    /**
     * Shows the timeout screen with letters stripped from the code, so "E21" becomes "21", then
     * dismisses it 2 s later from a background thread. Nothing happens without a live activity.
     */
    public final void a(final String msg, final String errorCode) {
        if (this.b != null && !((Activity) this.b).isFinishing()) {
            ((Activity) this.b).runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        GT3GtDialogBind.this.setContentView(R.layout.gt3_overtime_progressdialog);
                        GT3GtDialogBind.this.A = GT3GtDialogBind.this.findViewById(R.id.gt3_ot_view3);
                        GT3GtDialogBind.this.x = GT3GtDialogBind.this.findViewById(R.id.gt3_ot_llll);
                        GT3GtDialogBind.this.D = GT3GtDialogBind.this.findViewById(R.id.tv_test_geetest_cord);
                        GT3GtDialogBind.this.E = GT3GtDialogBind.this.findViewById(R.id.gt3_ot_tv1);
                        if (GT3GtDialogBind.this.D != null) {
                            GT3GtDialogBind.this.D.setText(errorCode.replaceAll("[a-zA-Z]", ""));
                        }

                        if (GT3GtDialogBind.this.E != null) {
                            GT3GtDialogBind.this.E.setText("" + msg);
                        }

                        new ServerFlag();
                        if (ServerFlag.get()) {
                            GT3GtDialogBind.this.x.setVisibility(0);
                            GT3GtDialogBind.this.A.setVisibility(0);
                        } else {
                            GT3GtDialogBind.this.x.setVisibility(4);
                            GT3GtDialogBind.this.A.setVisibility(4);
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

                            Context context = GT3GtDialogBind.this.b;
                            if (context != null && !((Activity) context).isFinishing()) {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        if (u_2 != null && u_2.isShowing()) {
                                            dismiss();
                                        }

                                        if ("21".equals(errorCode)) {
                                            GT3GtDialogBind.a listener = s;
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
    final class b {
        private b() {
        }

        @JavascriptInterface
        public final void gtCallBack(final String code, final String result, final String str) {
            LogUtil.log("gtCallBack-->code: " + code + ", result: " + result + ", message: " + str);

            try {
                // Code 1 reports success and any other number reports failure. A non-numeric code
                // is dropped without a callback.
                final int parsedCode = Integer.parseInt(code);
                if (GT3GtDialogBind.this.b != null && !((Activity) GT3GtDialogBind.this.b).isFinishing()) {
                    ((Activity) GT3GtDialogBind.this.b).runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (GT3GtDialogBind.this.s != null) {
                                if (parsedCode == 1) {
                                    GT3GtDialogBind.this.s.a(true, result);
                                } else {
                                    GT3GtDialogBind.this.s.a(false, result);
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
            if (GT3GtDialogBind.this.b != null && !((Activity) GT3GtDialogBind.this.b).isFinishing()) {
                ((Activity) GT3GtDialogBind.this.b).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (u_2 != null && u_2.isShowing()) {
                            dismiss();
                        }

                    }
                });
            }

            if (GT3GtDialogBind.this.s != null) {
                GT3GtDialogBind.a listener = GT3GtDialogBind.this.s;
            }

        }

        @JavascriptInterface
        public final void gtReady() {
            LogUtil.log("gtReady: true");
            // Ignored after the timeout has fired. q_2 stops a later timeout from firing.
            if (!GT3GtDialogBind.this.p) {
                GT3GtDialogBind.this.q_2 = true;
                if (GT3GtDialogBind.this.b != null && !((Activity) GT3GtDialogBind.this.b).isFinishing()) {
                    ((Activity) GT3GtDialogBind.this.b).runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            LogUtil.log("gtReady: run, webView: " + GT3GtDialogBind.this.g);

                            try {
                                if (GT3GtDialogBind.this.g == null) {
                                    GT3GtDialogBind.this.g = new GT3GtWebView(GT3GtDialogBind.this.b);
                                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, -2);
                                    GT3GtDialogBind.this.g.setLayoutParams(params);
                                }

                                setContentView(GT3GtDialogBind.this.g);
                                int orientation = GT3GtDialogBind.this.b.getResources().getConfiguration().orientation;

                                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    ViewGroup.LayoutParams params = GT3GtDialogBind.this.g.getLayoutParams();
                                    params.width = e_3;
                                    if (o != 0) {
                                        params.height = (int) ((o / 100f) * e_3);
                                    } else {
                                        params.height = -2;
                                    }
                                    GT3GtDialogBind.this.g.setLayoutParams(params);
                                } else {
                                    ViewGroup.LayoutParams params = GT3GtDialogBind.this.g.getLayoutParams();
                                    params.height = e_3;
                                    if (o != 0) {
                                        params.width = (int) (e_3 / (o / 100f));
                                    } else {
                                        params.width = -2;
                                    }
                                    GT3GtDialogBind.this.g.setLayoutParams(params);
                                }
                            } catch (Exception ignored) {
                            }

                        }
                    });
                }

                if (GT3GtDialogBind.this.s != null) {
                    // Reported right away with an empty error code, possibly before the posted
                    // layout work has run.
                    GT3GtDialogBind.this.s.a("", true);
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
                GT3GtDialogBind.this.a(jsonObject.getString("user_error"), jsonObject.getString("error_code").replaceAll("[a-zA-Z]", ""));
            } catch (JSONException ignored) {
            }

            if (GT3GtDialogBind.this.s != null && jsonObject != null) {
                try {
                    GT3GtDialogBind.this.s.a(jsonObject.getString("error_code").replaceAll("[a-zA-Z]", ""), false);
                } catch (JSONException ignored) {
                }
            }

        }
    }

}
