/*
 * Loads a deposit entry from the bill repository in the background and opens its URL in the
 * inherited web view, posting the request body when one exists. The callback base URL built from
 * the fixed host is passed to the repository. When the page later navigates to any URL starting
 * with that host, the navigation is intercepted and the activity finishes with RESULT_OK. A load
 * error, a null entity or a null URL finish it with RESULT_CANCELED instead, so every path that
 * ends the screen sets a result first.
 */
package com.solmero.lender.ui.presentation.deposit.bankcard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.web.WebControllerActivity;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.deposit.DepositEntity;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.util.UiBinderFactory;
import com.solmero.uibinder.TaskFactory;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.growingio.android.sdk.agent.VdsAgent;

public class ChangeBankPhoneActivity extends WebControllerActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TaskFactory taskFactory = UiBinderFactory.createBinder(this);
    SingletonHolder.getInstance();
    final RepositoryManager repositoryManager = ServiceLocator.Holder.INSTANCE.repositories;
    String callbackBaseUrl = AppConfigurator.buildBankCallbackUrl("https://www.lender.example");
    // The task runs loadDeposit off the UI flow, hands a returned entity to openDepositPage, and
    // hands any thrown error to onLoadFailed.
    taskFactory.createWith(() -> loadDeposit(repositoryManager, callbackBaseUrl))
        .onSuccess(this::openDepositPage)
        .onError(this::onLoadFailed)
        .execute();
  }

  private static DepositEntity loadDeposit(RepositoryManager repositoryManager,
      String callbackBaseUrl) {
    return repositoryManager.getBillRepository().getDepositDetail(callbackBaseUrl);
  }

  /**
   * A null entity is passed on as a null URL, so it takes the same cancel path as an entity
   * without a URL.
   */
  private void openDepositPage(DepositEntity depositEntity) {
    if (depositEntity != null) {
      loadDepositUrl(depositEntity.getDepositUrl(),
          depositEntity.getDepositRequestBody());
    } else {
      loadDepositUrl(null, null);
    }
  }

  /**
   * Any load failure closes the screen as cancelled.
   */
  private boolean onLoadFailed(Throwable throwable) {
    setActionBarVisible(false);
    return false;
  }

  /**
   * Three cases: a null URL cancels and finishes, a non-null body is sent as a POST, and otherwise
   * the URL is opened with a plain load.
   */
  private void loadDepositUrl(String url, String requestBody) {
    if (url == null) {
      setActionBarVisible(false);
    } else if (requestBody != null) {
      // getBytes() encodes the body with the platform default charset.
      webView.postUrl(url, requestBody.getBytes());
    } else {
      BridgeWebView bridgeWebView = webView;
      bridgeWebView.loadUrl(url);
      // GrowingIO tracking hooks for the loaded page
      boolean tracked = false;
      if (VdsAgent.isRightClass("com/github/lzyzsd/jsbridge/BridgeWebView", "loadUrl", "(Ljava/lang/String;)V",
          "android/webkit/WebView")) {
        VdsAgent.loadUrl((View) bridgeWebView, url);
        tracked = true;
      }
      // The second check runs only when the first did not match, so the agent is told about the
      // load at most once.
      if (!tracked && VdsAgent.isRightClass("com/github/lzyzsd/jsbridge/BridgeWebView", "loadUrl",
          "(Ljava/lang/String;)V", "com/tencent/smtt/sdk/WebView")) {
        VdsAgent.loadUrl((View) bridgeWebView, url);
      }
    }
  }

  @Override public final boolean shouldOverrideUrl(WebView view, String url) {
    // A URL on the callback host counts as success; returning true keeps the web view from loading
    // it.
    if (url != null && url.startsWith("https://www.lender.example")) {
      setActionBarVisible(true);
      return true;
    }
    return super.shouldOverrideUrl(view, url);
  }

  /**
   * Despite the name, this only chooses RESULT_OK for true or RESULT_CANCELED for false and then
   * finishes the activity in both cases.
   */
  private void setActionBarVisible(boolean changeResult) {
    if (changeResult) {
      setResult(Activity.RESULT_OK);
    } else {
      setResult(Activity.RESULT_CANCELED);
    }
    finish();
  }
}
