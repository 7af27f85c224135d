/*
 * Runs one captcha session from an Activity. startVerification shows the dialog and requests api1,
 * or uses a custom api1 result. onApi1Result then either chains the gettype, get and ajax
 * requests, or, when isSuccess() is false, builds a fallback validate from the challenge's MD5 and
 * goes straight to api2. Each request callback checks the active flag, which stop() clears while
 * cancelling requests, and reports a null reply or a stopped run through showError with a code for
 * its stage. Results reach the caller through the listener, and buildParams turns the static
 * CaptchaStats stage flags into the statistics JSON sent with them.
 */
package com.geetest.sdk.Bind;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.geetest.sdk.ApiClient;
import com.geetest.sdk.CaptchaStats;
import com.geetest.sdk.DensityUtil;
import com.geetest.sdk.DeviceInfo;
import com.geetest.sdk.ErrorText;
import com.geetest.sdk.GT3GtWebView;
import com.geetest.sdk.LifecycleTracker;
import com.geetest.sdk.LogUtil;
import com.geetest.sdk.NetworkUtil;
import com.geetest.sdk.RequestCallback;
import com.geetest.sdk.RequestManager;
import com.geetest.sdk.RequestParams;
import com.geetest.sdk.ScreenUtil;
import com.geetest.sdk.TimeoutConfig;
import com.geetest.sdk.WebViewParams;
import com.growingio.android.sdk.agent.VdsAgent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeetestController {
    /**
     * 上下文
     */
    Context activityContext;
    /**
     * 上下文
     */
    Context appContext;
    /**
     * 语言
     */
    private String language;
    /**
     * 自定义api1返回值
     */
    JSONObject customResult;
    /**
     * 自定义api1
     */
    private boolean customApi = false;
    /**
     * gt
     */
    private String gt;
    /**
     * challenge
     */
    String challenge;
    /**
     * 活动标志位
     */
    boolean active = true;
    /**
     * clientId
     */
    String clientId;
    /**
     * api_server
     */
    String staticServers;
    /**
     * Holds the ajax result's types. The ajax callback tests statuses against it, and
     * openGeetestWebView passes it to the dialog as types.
     */
    String successStatuses;
    /**
     * 验证状态码
     */
    String status;
    /**
     * static_servers
     */
    String captchaType;
    /**
     * validate
     */
    String validate;
    /**
     * gettype返回的aspect_radio
     */
    Map<String, Integer> aspectRatios = new HashMap<>();
    /**
     * 调试模式
     */
    private boolean debug = false;

    /**
     * 提示对话框
     */
    public GT3GtDialogBind dialog;
    /**
     * 验证过程中产生的参数
     */
    Challenge gtParams;
    /**
     * 统计信息
     */
    CaptchaStats gtConfig;
    /**
     * 极验回调
     */
    GT3GeetestBindListener listener;
    /**
     * 请求参数
     */
    private RequestParams requestParams;
    /**
     * 请求配置
     */
    private TimeoutConfig config;
    /**
     * cache
     */
    String cacheId;

    /**
     * 初始化Geetest3
     */
    public GeetestController(Context context) {
        // Only the application context is kept here; the Activity is supplied later by
        // startVerification and used for UI work.
        appContext = context.getApplicationContext();
        // 注册Activity生命周期回调
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(LifecycleTracker.getInstance());
        // Enables the tracker registered just above and starts the collector whose events
        // startVerification later reads as cacheId.
        LifecycleTracker.getInstance().enabled = true;
        GyroCollector.getInstance(context.getApplicationContext()).start();
        // 初始化uuid
        SharedPreferences userBean = context.getSharedPreferences("mydata", Context.MODE_PRIVATE);
        String name = userBean.getString("uuid", "unknown");
        // A random UUID is saved under "uuid" only while the stored value is still the "unknown"
        // default, so later constructions keep the first one; apply() writes it asynchronously.
        if ("unknown".equals(name)) {
            String uuid = UUID.randomUUID().toString();
            // 保存信息
            userBean.edit().putString("uuid", uuid).apply();
        }

        // 默认超时配置
        config = new TimeoutConfig();
    }

    public final void stop() {
        // With active false, any request callback still pending treats its reply as a failure, and
        // cancelAll drops requests in flight; the dialog stays open.
        active = false;
        RequestManager.cancelAll();
    }

    /**
     * 设置自定义api1返回值
     */
    public final void setCustomResult(JSONObject result) {
        LogUtil.log("客户采用自定义api1");
        // Must be called before startVerification, which then skips building the dialog and the
        // api1 request and passes this JSON to onApi1Result; nothing shown resets the flag, so
        // later runs keep using it.
        customApi = true;
        this.customResult = result;
    }

    /**
     * 开始验证流程
     */
    public final void startVerification(Context context, String gt, String challenge, GT3GeetestBindListener listener) {
        LogUtil.log("-----------------------------------------------------------------------");
        LogUtil.log("getGeetest被调用");
        this.listener = listener;
        this.activityContext = context;
        // clientId and cacheId are read before stop() and unregisterCallbacks() clear the tracker
        // and stop the collector, so they capture what was gathered up to now.
        this.clientId = LifecycleTracker.getInstance().getClientId();
        cacheId = GyroCollector.getInstance(activityContext.getApplicationContext()).getEvents();
        // Cancels the previous run's requests; active becomes true again only after the new
        // Challenge and listener fields are in place.
        this.stop();
        this.unregisterCallbacks();
        // The "zh" fallback applies only if the default locale yields null; otherwise a code such
        // as "en" is used for the Challenge and the page.
        this.language = Locale.getDefault().getLanguage() == null ? "zh" : Locale.getDefault().getLanguage();
        // The Challenge holds the parsed server results (gtParams.result) that every later
        // callback reads.
        this.gtParams = new Challenge(gt, challenge, this.language);
        this.active = true;
        // 记录请求参数
        {
            this.requestParams = new RequestParams();
            this.requestParams.gt = gt;
            this.requestParams.challenge = challenge;
            this.requestParams.lang = this.language;
        }
        this.gtConfig = new CaptchaStats();
        // The context must be an Activity, or this cast throws ClassCastException.
        if (!((Activity) activityContext).isFinishing()) {
            // 弹出验证界面
            if (!customApi) {
                // A dialog left from an earlier run is dismissed and released before the field is replaced.
                dismissDialog();
                // A dialog left from an earlier run is dismissed and released before the field is
                // replaced.
                if (dialog != null) {
                    dialog.release();
                }
                dialog = new GT3GtDialogBind(activityContext);
                dialog.language = language;
                Window window = dialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                window.setGravity(Gravity.CENTER);
                window.setAttributes(layoutParams);
                dialog.show();
                // GrowingIO埋点
                boolean handled = false;
                // The class checks are tried in order and handled stops the chain, so VdsAgent is
                // notified through at most one of its show hooks.
                if (VdsAgent.isRightClass("com/geetest/sdk/Bind/O00000Oo", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                    handled = true;
                }
                if (!handled
                        && VdsAgent.isRightClass("com/geetest/sdk/Bind/O00000Oo", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) dialog);
                    handled = true;
                }
                if (!handled && VdsAgent.isRightClass("com/geetest/sdk/Bind/O00000Oo", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                    handled = true;
                }
                if (!handled
                        && VdsAgent.isRightClass("com/geetest/sdk/Bind/O00000Oo", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) dialog);
                }
            }
            LogUtil.log("正在智能检测...弹框弹出");
            // The cancel listener is empty, so cancelling the dialog does not stop the run or
            // cancel requests.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first back-key event dismisses the dialog and consumes the key;
                    // repeats and other keys return false for default handling. Dismissing leaves
                    // requests running.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        dismissDialog();
                        return true;
                    }
                    return false;
                }
            });

            // 初始化对话框
            dialog.listener = new GT3GtDialogBind.Listener() {
                // Times of the last 5 onLoaded calls, oldest at index 0. All entries start at 0.
                long[] mHits = new long[5];

                /**
                 * @param str
                 *            验证结果
                 */
                @Override
                public void onVerify(boolean isValid, String str) {
                    // A custom-api2 listener gets the raw result through gt3GetDialogResult and
                    // performs api2 itself. Otherwise the SDK posts it to api2 with type "app" and
                    // forwards the reply to gt3DialogSuccessResult.
                    if (isValid) {
                        LogUtil.debug();
                        if (GeetestController.this.listener != null) {
                            if (GeetestController.this.listener.gt3SetIsCustom()) {
                                LogUtil.log("用户使用自定义api2");
                                GeetestController.this.listener.gt3GetDialogResult(isValid, str);
                            } else {
                                // context is the Activity parameter captured by this callback, so
                                // it stays set even after reset() clears activityContext.
                                ApiClient.requestApi2(context, str, "app", gtParams, new RequestCallback() {
                                    @Override
                                    public void onResponse(int statusCode, String statusMessage, Object obj) {
                                        String finalValue = (String) obj;
                                        if (finalValue != null && active) {
                                            if (GeetestController.this.listener != null) {
                                                GeetestController.this.listener.gt3DialogSuccessResult(finalValue);
                                                LogUtil.debug();
                                            }
                                        } else {
                                            active = false;
                                            // 网络超时
                                            new ErrorText();
                                            showError("网络超时", ErrorText.getMessageRes(), "209");
                                            // showError returns early when the Activity is gone or
                                            // finishing, so only in that case does the listener
                                            // get 209 directly here; otherwise showError's
                                            // runnable delivers it.
                                            if (GeetestController.this.listener != null && (activityContext == null || ((Activity) activityContext).isFinishing())) {
                                                GeetestController.this.listener.gt3DialogOnError("209");
                                            }
                                            LogUtil.log("api2接口返回值为null(一键通过)，错误码为：209");
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        LogUtil.log("验证错误，导致晃动");
                        if (dialog != null) {
                            // 当失败的时候 晃动
                            ObjectAnimator animator = ObjectAnimator.ofFloat(dialog.webView, "translationX", 0, 2, 4, 2, 0, -2, -4, -2, 0, 2, 4, 2, 0, -2, -4, -2, 0);
                            // The keyframes swing the web view twice between +4 and -4 px and end
                            // at 0, so the shake returns it to place over 500 ms.
                            animator.setDuration(500);
                            animator.start();
                        }
                    }
                }

                @Override
                public void onLoaded() {
                    // 记录最近5次调用的时间
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    // After the shift the oldest time drops out and the newest is stored at index
                    // 4; after calls at t1..t6 the array holds t2..t6.
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    SystemClock.uptimeMillis();
                }

                @Override
                public void onValidate(String result, Boolean success) {
                    // A pass only records verifyState and sends statistics here; the result itself
                    // goes out through onVerify and api2.
                    if (success) {
                        if (GeetestController.this.listener != null) {
                            // 判断是否验证成功
                            CaptchaStats.verifyState = "1";
                            GeetestController.this.listener.gt3GeetestStatisticsJson(buildParams(""));
                        }
                    } else {
                        if (GeetestController.this.listener != null) {
                            // 判断是否验证成功
                            CaptchaStats.verifyState = "0";
                            GeetestController.this.listener.gt3DialogOnError(result);
                            // The error code is passed to buildParams, so the statistics JSON
                            // carries it under "error".
                            GeetestController.this.listener.gt3GeetestStatisticsJson(buildParams(result));
                            LogUtil.log("验证出现异常，错误码：" + result);
                        }
                    }
                }
            };
        }

        // Challenge reports server error codes through this listener. Any report ends the run by
        // clearing active; the dialog and listener are updated only while the Activity is alive,
        // and otherwise the dialog is just dismissed.
        gtParams.listener = new Challenge.ResultListener() {
            @Override
            public void onResult(final String code, final String msg) {
                active = false;
                if (activityContext != null && !((Activity) activityContext).isFinishing()) {
                    // 由于当前可能不是主线程，需要切换到主线程展示view
                    ((Activity) activityContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (GeetestController.this.listener != null) {
                                if (dialog != null) {
                                    // Latin letters are removed from msg for display, so "ab12"
                                    // shows as "12"; the listener still gets the full msg.
                                    dialog.setErrDialog(code, msg.replaceAll("[a-zA-Z]", ""));
                                }
                                LogUtil.log("验证码接收到错误代码，错误码为：" + msg);
                                GeetestController.this.listener.gt3DialogOnError(msg);
                                GeetestController.this.listener.gt3GeetestStatisticsJson(buildParams(msg));
                            }
                        }
                    });
                } else {
                    dismissDialog();
                }
            }
        };

        if (customApi) {
            // A custom api1 result is parsed and handled right away on the calling thread, without
            // a request.
            onApi1Result(gtParams.parseResponse(customResult));
        } else {
            String suffix;
            if (this.listener != null) {
                suffix = null;
                LogUtil.debug();
            } else {
                suffix = "";
            }
            // suffix is null with a listener and "" without, and TextUtils.isEmpty is true for
            // both, so url is always just the gt argument.
            String url = gt + (TextUtils.isEmpty(suffix) ? "" : suffix);

            ApiClient.requestApi1(context, url, gtParams, new RequestCallback() {
                @Override
                public void onResponse(int statusCode, String statusMessage, Object obj) {
                    JSONObject jSONObject = (JSONObject) obj;
                    onApi1Result(jSONObject);
                }
            });
        }
    }

    // api1接口返回后回调
    final void onApi1Result(JSONObject jSONObject) {
        // Does nothing without a listener. gt3FirstResult receives the raw response before it is
        // checked, so it can be null. A null response or a stopped run is reported as error 205.
        if (listener != null) {
            listener.gt3FirstResult(jSONObject);
            if (jSONObject == null || !active) {
                active = false;
                CaptchaStats.api1State = "0";
                com.geetest.sdk.ErrorText error = new com.geetest.sdk.ErrorText();
                showError("网络超时", ErrorText.getMessageRes(), "205");
                LogUtil.log("api1接口返回值为null，错误码为：205");
            } else {
                new StringBuilder("api1请求成功,返回值:").append(jSONObject);
                LogUtil.debug();
                // api1接口请求成功
                CaptchaStats.api1State = "1";

                // Stage data goes into static CaptchaStats fields for buildParams; from here on
                // the controller keeps the gt and challenge returned by the server, not the ones
                // passed in.
                CaptchaStats.gt = gtParams.result.gt;
                CaptchaStats.challenge = gtParams.result.challenge;
                CaptchaStats.success = gtParams.isSuccess() + "";
                this.gt = gtParams.result.gt;
                this.challenge = gtParams.result.challenge;

                // When isSuccess() is true the captcha flow continues through gettype; when false
                // no captcha page is shown and a locally built validate goes to api2.
                if (gtParams.isSuccess()) {
                    String url = "https://api.captcha.example/gettype.php?gt=" + gtParams.result.gt + "&client_type=android&lang=" + language;
                    // gettype is queried per gt with client type and language; its reply only
                    // fills aspectRatios before the get request is sent.
                    ApiClient.requestGetType(appContext, url, gtParams, new RequestCallback() {
                        @Override
                        public void onResponse(int statusCode, String statusMessage, Object obj) {
                            JSONObject jSONObject = (JSONObject) obj;
                            if (jSONObject == null || !active) {
                                active = false;
                                CaptchaStats.typeState = "0";
                                showError("网络超时", ErrorText.getMessageRes(), "206");
                                LogUtil.log("gettype接口返回值为null，错误码为：206");
                            } else {
                                new StringBuilder("gettype请求成功,返回值:").append(jSONObject);
                                LogUtil.debug();
                                // gettype接口请求成功
                                CaptchaStats.typeState = "1";

                                JSONObject data;
                                try {
                                    // A missing "data" or "aspect_radio" key throws JSONException,
                                    // which is swallowed: aspectRatios keeps its previous entries
                                    // and the get request still goes out.
                                    data = jSONObject.getJSONObject("data").getJSONObject("aspect_radio");
                                    if (data != null) {
                                        Iterator<String> keys = data.keys();
                                        while (keys.hasNext()) {
                                            String key = keys.next();
                                            int aspect_radio = (Integer) data.get(key);
                                            aspectRatios.put(key, aspect_radio);
                                        }
                                    }
                                } catch (JSONException e) {
                                }

                                // 发送get请求
                                ApiClient.requestGet(appContext, gtParams, new GeetestController$2(GeetestController.this));
                            }
                        }
                    });
                } else {
                    JSONObject responseJson = new JSONObject();
                    // In this branch validate is the MD5 hex of the challenge and seccode is that
                    // hash plus the same fixed suffix; an empty challenge makes the hash part "".
                    String challengeMd5 = md5(challenge);
                    try {
                        responseJson.put("geetest_challenge", challenge);
                        responseJson.put("geetest_validate", challengeMd5);
                        responseJson.put("geetest_seccode", challengeMd5 + "|jordan");
                    } catch (JSONException e) {
                    }

                    // A custom-api2 listener receives the JSON and does api2 itself; otherwise it
                    // is posted to api2 with type "downTime".
                    if (listener.gt3SetIsCustom()) {
                        LogUtil.log("用户使用自定义api2(宕机情况)");
                        listener.gt3GetDialogResult(true, String.valueOf(responseJson));
                    } else {
                        String data = String.valueOf(responseJson);
                        ApiClient.requestApi2(appContext, data, "downTime", gtParams, new RequestCallback() {
                            @Override
                            public void onResponse(int statusCode, String statusMessage, Object obj) {
                                String finalValue = (String) obj;
                                if (finalValue != null && active) {
                                    if (listener != null) {
                                        listener.gt3DialogSuccessResult(finalValue);
                                        LogUtil.debug();
                                    }
                                } else {
                                    active = false;
                                    // 网络超时
                                    com.geetest.sdk.ErrorText error = new com.geetest.sdk.ErrorText();
                                    showError("网络超时", ErrorText.getMessageRes(), "209");
                                    // As in onVerify, the listener gets 209 directly only when
                                    // showError would return early because the Activity is gone or
                                    // finishing.
                                    if (listener != null && (activityContext == null || ((Activity) activityContext).isFinishing())) {
                                        listener.gt3DialogOnError("209");
                                    }
                                    LogUtil.log("api2接口返回值为null(一键通过)，错误码为：209");
                                }
                            }
                        });
                    }

                    // buildParams skips "DownTime" as an error, so this JSON has no "error" key;
                    // "false" in success limits it to the api1 stage.
                    listener.gt3GeetestStatisticsJson(buildParams("DownTime"));
                }
            }
        }
    }

    /**
     * 重置
     */
    public final void resetDialog() {
        if (dialog != null) {
            dialog.updateLayout();
        }
    }

    /**
     * 显示验证
     */
    final void openGeetestWebView(int aspectRatio) {
        LogUtil.log("openGtTest调用");
        // Returns silently once the run is stopped or when no dialog exists.
        if (!active || dialog == null) {
            return;
        }
        // Built from the fields the get and ajax callbacks set, so this must run after both have
        // succeeded.
        WebViewParams geetestInformation = new WebViewParams(gt, challenge, staticServers, status, captchaType, successStatuses, aspectRatio);
        TimeoutConfig defaultConfig = this.config == null ? new TimeoutConfig() : this.config;
        gtParams.getCookieString();
        dialog.gt = geetestInformation.gt;
        dialog.challenge = geetestInformation.challenge;
        // An empty apiServer falls back to the fixed default host.
        if (!"".equals(geetestInformation.apiServer) && geetestInformation.apiServer.length() != 0) {
            dialog.apiServer = geetestInformation.apiServer;
        } else {
            dialog.apiServer = "api.captcha.example";
        }
        // Square brackets are stripped, so "[a, b]" becomes "a, b".
        dialog.staticServers = geetestInformation.staticServers.replace("[", "").replace("]", "");
        dialog.type = geetestInformation.type;
        dialog.types = geetestInformation.types;
        dialog.aspectRatio = geetestInformation.aspectRatio;
        dialog.debug = debug;
        LogUtil.log("webviewDialog调用init方法");
        LogUtil.debug();
        // Load flags are reset before a new page is loaded into a fresh web view.
        dialog.pageLoaded = false;
        dialog.loading = true;
        // Query string for the page: gt, challenge, language, the types under a key named after
        // the type, the servers, full width, the captcha timeout from config and the debug flag.
        dialog.urlParams = "?&gt=" + dialog.gt + "&challenge=" + dialog.challenge + "&lang=" + dialog.language
                + "&title=&" + dialog.type + "=" + dialog.types + "&type=" + dialog.type + "&api_server="
                + dialog.apiServer + "&static_servers=" + dialog.staticServers + "&width=100%&timeout="
                + defaultConfig.captchaTimeout + "&debug=" + debug;
        int screenHeight = ScreenUtil.getScreenHeight(dialog.getContext());
        int screenWidth = ScreenUtil.getScreenWidth(dialog.getContext());
        float density = dialog.getContext().getResources().getDisplayMetrics().density;
        LogUtil.debug();
        // Base width is 4/5 of the screen width in portrait, or 4/5 of three quarters of the
        // height in landscape. For 1080x1920 this gives 1080*4/5 = 864 px; for 1920x1080 it gives
        // 1080*3/4 = 810, then 810*4/5 = 648 px.
        int width = (screenHeight < screenWidth ? screenHeight * 3 / 4 : screenWidth) * 4 / 5;
        LogUtil.debug();
        new StringBuilder("210dp: ").append(210.0F * density);
        LogUtil.debug();
        StringBuilder widthLog = new StringBuilder("widthDP: ");
        float initialWidth = width;
        widthLog.append(DensityUtil.pxToDp(dialog.context, initialWidth));
        LogUtil.debug();
        // 按屏幕密度把宽度限制在对应的dp范围内
        if (density < 1.5) {
            // The lower bound tests the unclamped width; at density 1.9 a 400 px width is 211 dp,
            // below 230, so it becomes (int) (229.5 * 1.9) = 436 px.
            if ((int) (initialWidth / density + 0.5F) < 210) {
                width = (int) (209.5F * density);
            }
            if ((int) (width / density + 0.5F) > 275) {
                width = (int) (density * 274.5F);
            }
        } else if (density < 2.0) {
            if ((int) (initialWidth / density + 0.5F) < 230) {
                width = (int) (229.5F * density);
            }
            if ((int) (width / density + 0.5F) > 280) {
                width = (int) (density * 279.5F);
            }
        } else if (density < 3.0) {
            if ((int) (initialWidth / density + 0.5F) < 250) {
                width = (int) (249.5F * density);
            }
            if ((int) (width / density + 0.5F) > 340) {
                width = (int) (density * 339.5F);
            }
        } else {
            if ((int) (initialWidth / density + 0.5F) < 270) {
                width = (int) (269.5F * density);
            }
            if ((int) (width / density + 0.5F) > 348) {
                width = (int) (density * 347.5F);
            }
        }
        new StringBuilder("width: ").append(DensityUtil.pxToDp(dialog.context, ScreenUtil.getScreenWidth(dialog.context)));
        LogUtil.debug();
        dialog.width = width;
        ScreenUtil.getScreenHeight(dialog.getContext());
        ScreenUtil.getScreenWidth(dialog.getContext());
        // Height is fixed at 500 dp converted to px, e.g. 1500 px at density 3.0.
        dialog.height = (int) (dialog.getContext().getResources().getDisplayMetrics().density * 500.0F);
        // Debug mode selects the plain-http page; otherwise the https page is used, with urlParams
        // appended.
        String url = (debug ? "http://static.captcha.example/static/appweb/app3-index.html"
                : "https://static.captcha.example/static/appweb/app3-index.html") + dialog.urlParams;
        LogUtil.debug();
        if (dialog.context != null) {
            try {
                // Any exception while creating, loading or configuring the web view is reported as
                // 204_3 in the catch below.
                dialog.webView = new GT3GtWebView(dialog.context);
                dialog.webView.setup();
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.webView.setLayoutParams(params);
                GT3GtWebView webView = dialog.webView;
                webView.loadUrl(url);
                // GrowingIO埋点
                boolean handled = false;
                // The class checks are tried in order and stop at the first match, so VdsAgent
                // sees this load through at most one hook.
                if (VdsAgent.isRightClass("com/geetest/sdk/GT3GtWebView", "loadUrl", "(Ljava/lang/String;)V",
                        "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) webView, url);
                    handled = true;
                }
                if (!handled && VdsAgent.isRightClass("com/geetest/sdk/GT3GtWebView", "loadUrl",
                        "(Ljava/lang/String;)V", "com/tencent/smtt/sdk/WebView")) {
                    VdsAgent.loadUrl((View) webView, url);
                }
                dialog.webView.buildLayer();
                // JSInterface is an inner class of this dialog, exposed to page script under the
                // name "JSInterface".
                dialog.webView.addJavascriptInterface(dialog.new JSInterface(), "JSInterface");
                dialog.webView.setTimeout(defaultConfig.webViewTimeout);
                dialog.webView.setGtWebViewListener(new GT3GtDialogBind.WebViewListener(dialog));
            } catch (Exception exception) {
                if (dialog.listener != null) {
                    LogUtil.log("默认浏览器内核丢失，错误码：204_3-->" + exception.toString());
                    for (StackTraceElement element : exception.getStackTrace()) {
                        LogUtil.log(element.toString());
                    }
                    try {
                        // setErrDialog is wrapped so its own failure cannot keep onValidate from
                        // reporting 204_3 to the listener.
                        if (dialog.context != null) {
                            dialog.setErrDialog(dialog.context.getString(ErrorText.getMessageRes()), "204_3");
                        } else {
                            dialog.setErrDialog("webview丢失", "204_3");
                        }
                    } catch (Exception ignored) {
                    }
                    dialog.listener.onValidate("204_3", Boolean.FALSE);
                }
            }
        }
    }

    public final void dismissDialog() {
        // Dismissing only hides the dialog; the object stays in the field for release() or reuse.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final void refreshDialog() {
        if (dialog != null) {
            dialog.startfinish();
        }
    }

    /**
     * 字符串的md5加密
     */
    private static String md5(String string) {
        // Returns 32 lowercase hex characters for non-empty input and "" for null or empty input;
        // the bytes come from the platform default charset.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] md5 = md.digest(string.getBytes());
            String result = "";
            for (byte b : md5) {
                // b & 0xff maps the signed byte to 0–255, so -1 becomes "ff"; one-digit values are
                // padded, so 10 becomes "a" and then "0a".
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this fallback returns "" only if the provider is
            // missing.
            return "";
        }
    }

    public final JSONObject buildParams(String error) {
        JSONObject jSONObject = new JSONObject();
        try {
            // If ajax succeeded while config and type are still "0", both are set to "1", since
            // ajax can only follow them.
            if ("1".equals(CaptchaStats.getAjaxState())
                    && "0".equals(CaptchaStats.getTypeState())
                    && "0".equals(CaptchaStats.getConfigState())) {
                CaptchaStats.configState = "1";
                CaptchaStats.typeState = "1";
            }
            // An ajax status of "success" counts as verified even when no page was shown.
            if ("success".equals(CaptchaStats.getAjaxStatus())) {
                CaptchaStats.verifyState = "1";
            }
            // gt, challenge and success are added only once api1 has not failed.
            if (!"0".equals(CaptchaStats.getApi1State()) ) {
                jSONObject.put("gt", CaptchaStats.getGt());
                jSONObject.put("challenge", CaptchaStats.getChallenge());
                jSONObject.put("success", CaptchaStats.getSuccess());
            }
            jSONObject.put("a1", CaptchaStats.getApi1State());
            // Stage keys nest in flow order: a1, then t, g, a, r and re, each added only while the
            // stage before it is not "0". For example, with api1 "1", success "true" and type "0",
            // the JSON gets a1 and t only.
            if (!"0".equals(CaptchaStats.getApi1State()) && !"false".equals(CaptchaStats.getSuccess())) {
                jSONObject.put("t", CaptchaStats.getTypeState());
                if (!"0".equals(CaptchaStats.getTypeState())) {
                    jSONObject.put("g", CaptchaStats.getConfigState());
                    if (!"0".equals(CaptchaStats.getConfigState())) {
                        jSONObject.put("a", CaptchaStats.getAjaxState());
                        if (!"0".equals(CaptchaStats.getAjaxState())) {
                            jSONObject.put("r", CaptchaStats.getVerifyState());
                            if (!"0".equals(CaptchaStats.getVerifyState())) {
                                jSONObject.put("re", CaptchaStats.getAjaxStatus());
                            }
                        }
                    }
                }
            }
            // Both "" and the "DownTime" marker produce no "error" key.
            if (!"".equals(error) && !"DownTime".equals(error)) {
                jSONObject.put("error", error);
            }
            //版本及设备信息
            Context context = appContext;
            jSONObject.put("os", "android");
            // The concatenation is never null, so "null" appears only when BRAND is null;
            // otherwise the model is sent.
            jSONObject.put("mo", android.os.Build.BRAND == null || (android.os.Build.BRAND + android.os.Build.MODEL) == null ? "null" : android.os.Build.MODEL);
            jSONObject.put("ver", android.os.Build.VERSION.RELEASE == null ? "null" : Build.VERSION.RELEASE);
            jSONObject.put("net", NetworkUtil.getNetworkType(context));
            jSONObject.put("build", DeviceInfo.getVersion(context) + "");
            // release is the same version value as build with ".0" appended.
            jSONObject.put("release", DeviceInfo.getVersion(context) + ".0");
            jSONObject.put("vendor", DeviceInfo.getVendor(context));
            jSONObject.put("time", System.currentTimeMillis() + "");
            jSONObject.put("imei", DeviceInfo.getImei(context));
            jSONObject.put("gt3", "3.5.7.6");
        } catch (JSONException e) {
        }
        return jSONObject;
    }

    /**
     * 显示错误弹窗
     */
    public final void showError(final String s, final Integer str, final String code) {
        // Does nothing without a live Activity. The dialog shows the localized resource text and s
        // goes unused there. The listener then gets gt3DialogOnError and gt3GeetestStatisticsJson
        // with the code.
        if (activityContext == null || ((Activity) activityContext).isFinishing()) return;
        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The str resource id is resolved through the Activity; s is only logged when no
                // dialog exists.
                if (dialog != null) {
                    dialog.setErrDialog(activityContext.getString(str), code);
                } else {
                    LogUtil.log(s);
                }
                if (listener != null) {
                    listener.gt3DialogOnError(code);
                    // The code doubles as the statistics error, so buildParams adds it under
                    // "error".
                    listener.gt3GeetestStatisticsJson(buildParams(code));
                }
            }
        });
    }

    /**
     * 注销全部callback
     */
    private void unregisterCallbacks() {
        // 注销Activity生命周期回调
        ((Application) appContext.getApplicationContext()).unregisterActivityLifecycleCallbacks(LifecycleTracker.getInstance());
        // Clears the tracker after unregistering it, so the next run starts from an empty tracker;
        // the collector is stopped as well.
        LifecycleTracker.getInstance().clear();
        GyroCollector.getInstance(appContext.getApplicationContext()).stop();
    }

    /**
     * 重置请求及参数
     */
    public final void reset() {
        // Unlike stop(), this also drops the listener and Activity, so pending callbacks and
        // showError find them null and skip reporting. The dialog is dismissed before release and
        // the field cleared, so the next run builds a new one.
        this.stop();
        this.unregisterCallbacks();
        listener = null;
        activityContext = null;
        dismissDialog();
        if (dialog != null) {
            dialog.release();
        }
        dialog = null;
    }

    public final void showLoadingDialog(Context context) {
        this.language = Locale.getDefault().getLanguage() == null ? "zh" : Locale.getDefault().getLanguage();
        // The dialog built here is later dismissed and released by startVerification, unless a
        // custom api1 result is set.
        dialog = new GT3GtDialogBind(context);
        dialog.language = language;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
        dialog.show();
        // GrowingIO埋点
        boolean handled = false;
        if (VdsAgent.isRightClass("com/geetest/sdk/Bind/O00000Oo", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/geetest/sdk/Bind/O00000Oo", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/geetest/sdk/Bind/O00000Oo", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/geetest/sdk/Bind/O00000Oo", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
        }
    }
}
