/*
 * Runs the bank-card unbind flow in a web page. It logs a request event, loads a deposit entry
 * from the bill repository in the background, and opens the entry's URL in the inherited web view,
 * posting the body when present. Reaching any URL on the callback host logs a response event and
 * finishes with RESULT_OK. Errors and missing data finish with RESULT_CANCELED. The toolbar home
 * button goes through onBackPressed, and every menu click result is reported to the GrowingIO
 * agent.
 */
package com.solmero.lender.ui.presentation.deposit.bankcard;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.web.WebControllerActivity;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.deposit.DepositEntity;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.util.UiBinderFactory;
import com.solmero.uibinder.TaskFactory;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UnbindBankCardActivity extends WebControllerActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TaskFactory taskFactory = UiBinderFactory.createBinder(this);

    // Logged before the load starts, so it is recorded even when the load later fails.
    AnalyticsTracker.logRequest("B1275", "P1073");
    SingletonHolder.getInstance();

    final RepositoryManager repositoryManager = ServiceLocator.Holder.INSTANCE.repositories;
    String callbackBaseUrl = AppConfigurator.buildBankCallbackUrl("https://www.lender.example");

    // A returned entity goes to openDepositPage and a thrown error goes to onLoadFailed; the
    // screen stays open only while a page is loading.
    taskFactory.createWith(() -> loadUnbindEntity(repositoryManager, callbackBaseUrl))
        .onSuccess(this::openDepositPage)
        .onError(this::onLoadFailed)
        .execute();
  }

  private static DepositEntity loadUnbindEntity(
      RepositoryManager repositoryManager,
      String callbackBaseUrl) {
    // Uses getDeposit with the callback base, so the server can send the page back to that host
    // when the flow ends.
    return repositoryManager.getBillRepository().getDeposit(callbackBaseUrl);
  }

  private void openDepositPage(DepositEntity depositEntity) {
    if (depositEntity != null) {
      loadDepositUrl(depositEntity.getDepositUrl(),
          depositEntity.getDepositRequestBody());
    } else {
      loadDepositUrl(null, null);
    }
  }

  /**
   * Any load failure closes the screen as cancelled without logging the response event.
   */
  private boolean onLoadFailed(Throwable throwable) {
    setActionBarVisible(false);
    return false;
  }

  /**
   * A null URL cancels. A non-null body is posted as bytes in the platform default charset.
   * Otherwise the URL is loaded directly and reported to the agent.
   */
  private void loadDepositUrl(String url, String requestBody) {
    if (url == null) {
      setActionBarVisible(false);
    } else if (requestBody != null) {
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
      // Runs only when the first check did not match, so the agent hears of the load at most once.
      if (!tracked && VdsAgent.isRightClass("com/github/lzyzsd/jsbridge/BridgeWebView", "loadUrl",
          "(Ljava/lang/String;)V", "com/tencent/smtt/sdk/WebView")) {
        VdsAgent.loadUrl((View) bridgeWebView, url);
      }
    }
  }

  @Override public final boolean shouldOverrideUrl(WebView view, String url) {
    // Matching the callback host means the flow is done; returning true stops the web view from
    // opening that URL.
    if (url != null && url.startsWith("https://www.lender.example")) {
      setActionBarVisible(true);
      return true;
    }
    return super.shouldOverrideUrl(view, url);
  }

  /**
   * True logs the response event and sets RESULT_OK; false only sets RESULT_CANCELED. The activity
   * finishes either way.
   */
  private void setActionBarVisible(boolean changeResult) {
    if (changeResult) {
      AnalyticsTracker.logResponse("B1276", "P1074");

      setResult(Activity.RESULT_OK);
    } else {
      setResult(Activity.RESULT_CANCELED);
    }
    finish();
  }

  @Override @Instrumented public boolean onOptionsItemSelected(MenuItem item) {
    VdsAgent.onOptionsItemSelected(this,item);
    // The home button acts like back and the click is marked handled. Other items use the
    // superclass result, and the agent receives that same boolean.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      // consume the click event so it won't be passed down
      VdsAgent.handleClickResult(new Boolean(true));
      return true;
    }
    boolean bl = super.onOptionsItemSelected(item);
    VdsAgent.handleClickResult(new Boolean(bl));
    return bl;
  }
}
