/*
 * Exposes a JS-callable router named RNLenderRouter to the React app. open handles exit,
 * showLoading and showToast itself and resolves at once. Any other url is navigated with
 * RouteNavigator, and its promise is parked in mMapPromise under that url. Results arrive later
 * through Otto Intent events (trade, QR decode) or the account listener. Each handler takes the
 * first stored promise whose key contains its route and removes it before settling it. The hosting
 * context is held weakly, and unRegister must be called to leave the event bus and drop the
 * account listener.
 */
package com.solmero.lender.ui.presentation.reactnative;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.solmero.android.common.EventBus;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.common.LoadingController;
import com.solmero.lender.common.LoadingDialogController;
import com.solmero.lender.ui.presentation.reactnative.util.JsonHelper;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.widget.v3.ToastHelper;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 交互implementation
 */
public class RouterModule extends ReactContextBaseJavaModule {
  /**
   * Pending promises are keyed by the full url passed to open, so opening the same url again
   * replaces the stored promise.
   */
  private HashMap<String, Promise> mMapPromise;
  private WeakReference<Context> mReferenceContext;
  private LoadingController mUiLoadingManager;

  public RouterModule(ReactApplicationContext reactContext, Context context) {
    super(reactContext);
    this.mReferenceContext = new WeakReference<>(context);
    this.mMapPromise = new HashMap<>();
    register();
  }

  /**
   * 在主线程注册事件监听
   */
  private void register() {
    Handler handler = new Handler(Looper.getMainLooper());
    // Registration is posted to the main looper, so it takes effect on a later main-thread turn
    // rather than inside the constructor.
    handler.post(() -> EventBus.register(RouterModule.this));
  }

  public void unRegister() {
    if (mReferenceContext != null) {
      Context context = mReferenceContext.get();
      if (context != null) {
        AccountStore.removeListener(context, this.mAccountListener);
      }
    }
    EventBus.unregister(RouterModule.this);
  }

  @Subscribe
  public void eventObserver(Intent intent) {
    if (intent != null) {
      String action = intent.getAction();
      if (StringUtils.isNotEmpty(action)) {
        if ("trade".equals(action)) {
          handleTradeCallBack(intent);
        } else if (action.equalsIgnoreCase("QRDECODE")) {
          handleQrCodeCallBack(intent);
        }
      }
    }
  }

  @Override
  public String getName() {
    return "RNLenderRouter";
  }

  /**
   * 路由交互
   *
   * @param url   路由地址
   * @param param 附加参数
   */
  @ReactMethod
  public void open(String url, ReadableMap param, Promise promise) {
    // An empty url is rejected at once. The three keywords below are handled locally and resolve
    // with null without storing the promise.
    if (StringUtils.isEmpty(url)) {
      promise.reject("url is null");
      return;
    }

    //退出界面
    if ("exit".equals(url)) {
      exit();
      promise.resolve(null);
      return;
    }

    //显示Loading
    if ("showLoading".equals(url)) {
      showLoading(param);
      promise.resolve(null);
      return;
    }

    if ("showToast".equals(url)) {
      showToast(param);
      promise.resolve(null);
      return;
    }

    try {
      if (mReferenceContext == null) {
        promise.reject("activity is finish");
        return;
      }
      Context context = mReferenceContext.get();
      if (context == null) {
        promise.reject("activity is finish");
      } else {
        // Navigation happens before the promise is stored, so if navigate throws, the catch
        // rejects the promise and nothing is left in the map.
        RouteNavigator.navigate(context, url, null);
        hanldeCallBack(url, promise);
      }
    } catch (Exception e) {
      promise.reject(e.getMessage());
    }
  }

  /**
   * Resolves the pending login promise, if there is one, once accounts are present; password
   * changes are ignored.
   */
  private AccountStore.AccountStoreListener mAccountListener = new AccountStore.AccountStoreListener() {
    @Override
    public void onAccountsPresent() {
      Promise promise = getPromise("drm-sdk://account.drm/login");
      if (promise != null) {
        promise.resolve(null);
      }
    }

    @Override
    public void onPasswordChanged() {

    }
  };

  /**
   * 处理回调
   */
  private void hanldeCallBack(String url, Promise promise) {
    if (StringUtils.isNotEmpty(url)) {
      mMapPromise.put(url, promise);

      // Login routes also add the account listener, and contains lets urls with extra query text
      // still match.
      if (url.contains("drm-sdk://account.drm/login")) {
        handleLoginCallBack();
      }
    }
  }

  private void handleLoginCallBack() {
    if (mReferenceContext != null) {
      Context context = mReferenceContext.get();
      if (context != null) {
        AccountStore.addListener(context, mAccountListener);
      }
    }
  }

  /**
   * 交易结果处理
   */
  private void handleTradeCallBack(Intent intent) {
    // RESPONSE carries a JSON string. On success the promise resolves with its content as a map;
    // otherwise it is rejected with the code and message fields.
    Promise promise = getPromise("dr-lender://component/trade");
    if (promise != null) {
      String response = intent.getStringExtra("RESPONSE");
      if (JsonHelper.isSuccess(response)) {
        promise.resolve(JsonHelper.contentToMap(response));
      } else {
        promise.reject(JsonHelper.getField(response, "code"), JsonHelper.getField(response, "message"));
      }
    }
  }

  /**
   * 支付结果处理
   */
  private void handlePaymentCallBack(Intent intent) {
    // Follows the same pattern as trade results, for promises stored under the payment route.
    Promise promise = getPromise("dr-lender://component/payment");
    if (promise != null) {
      String response = intent.getStringExtra("RESPONSE");
      if (JsonHelper.isSuccess(response)) {
        promise.resolve(JsonHelper.contentToMap(response));
      } else {
        promise.reject(JsonHelper.getField(response, "code"), JsonHelper.getField(response, "message"));
      }
    }
  }

  /**
   * 二维码
   */
  private void handleQrCodeCallBack(Intent intent) {
    Promise promise = getPromise("drm-sdk://qrcode.drm/decode");
    if (promise != null) {
      String response = intent.getStringExtra("RESPONSE");
      if (JsonHelper.isSuccess(response)) {
        promise.resolve(JsonHelper.contentToMap(response));
      } else {
        promise.reject(JsonHelper.getField(response, "code"), JsonHelper.getField(response, "message"));
      }
    }
  }

  private Promise getPromise(String type) {
    Promise promise = null;
    if (mMapPromise != null) {
      for (HashMap.Entry<String, Promise> item : mMapPromise.entrySet()) {
        String key = item.getKey();
        if (key != null && key.contains(type)) {
          promise = item.getValue();
          mMapPromise.remove(key);
          break;
        }
      }
    }
    return promise;
  }

  /**
   * Runs on the UI thread. In RnWebActivity, onBackPressed hands the press to React first, so
   * finish() follows if the activity is not already finishing.
   */
  private void exit() {
    if (mReferenceContext != null) {
      Context context = mReferenceContext.get();
      if (context != null && context instanceof Activity) {
        Activity activity = (Activity) context;
        activity.runOnUiThread(() -> {
          activity.onBackPressed();
          if (!activity.isFinishing()) {
            activity.finish();
          }
        });
      }
    }
  }

  private void showLoading(ReadableMap params) {
    if (mReferenceContext != null) {
      Context context = mReferenceContext.get();
      if (context != null) {
        // The loading controller is created once and reused by later calls.
        if (mUiLoadingManager == null) {
          mUiLoadingManager = new LoadingDialogController();
        }

        String type = JsonHelper.getType(params);
        if (context instanceof Activity) {
          View decorView = ((Activity) context).getWindow().getDecorView();
          if (decorView != null) {
            IBinder windowToken = decorView.getWindowToken();
            // Acts only while the window has a token, that is, while it is attached. Type "show"
            // displays the dialog and any other type dismisses it.
            if (windowToken != null) {
              if ("show".equals(type)) {
                mUiLoadingManager.show(context, 100663296);
              } else {
                //else其它参数走dismis控制
                mUiLoadingManager.dismiss(false);
              }
            }
          }
        }
      }
    }
  }

  private void showToast(ReadableMap param) {
    if (mReferenceContext != null) {
      Context context = mReferenceContext.get();
      // Nothing is shown without a live context and a param map.
      if (context == null || param == null) {
        return;
      }

      String type = JsonHelper.getType(param);
      String message = null;

      if (param != null) {
        message = param.getString("message");
      }

      // An empty type or any unknown type gives the default toast, "success" uses showToast and
      // "error" uses showInfoToast.
      if (StringUtils.isEmpty(type)) {
        ToastHelper.showDefaultToast(context, message);
        return;
      }

      if ("success".equals(type)) {
        ToastHelper.showToast(context, message);
      } else if ("error".equals(type)) {
        ToastHelper.showInfoToast(context, message);
      } else {
        //default
        ToastHelper.showDefaultToast(context, message);
      }
    }
  }
}
