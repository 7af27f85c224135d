/*
 * Opens the bank-depository page for enabling trade-password-free mode and reports the outcome to
 * the caller as an activity result. onCreate logs a request event, then loads a DepositEntity from
 * queryDepositRecord in a binder task, and openDepositPage POSTs or loads its URL. When the page
 * navigates to the callback prefix, a second task fetches the account status. onStatusLoaded
 * passes whether it is enabled to setActionBarVisible, which sets RESULT_OK or RESULT_CANCELED and
 * finishes. A missing entity or URL, any failure, or a disabled status ends with RESULT_CANCELED.
 */
package com.solmero.lender.ui.presentation.deposit.tradekey;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.web.WebControllerActivity;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.deposit.DepositEntity;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.model.payload.Payload;
import com.solmero.lender.util.UiBinderFactory;
import com.solmero.uibinder.TaskFactory;

public class TradeKeyFreeActivity extends WebControllerActivity {
    /**
     * Kept as a field because shouldOverrideUrl starts its second task on the same binder long
     * after onCreate returns.
     */
    private TaskFactory taskChain;
    private SingletonHolder session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskChain = UiBinderFactory.createBinder(this);
        session = SingletonHolder.getInstance();
        // This prefix is the one shouldOverrideUrl watches for, so the bank's redirect here marks
        // the end of the page flow.
        String backUrl = AppConfigurator.buildBankCallbackUrl("https://www.lender.example");
        AnalyticsTracker.logRequest("B1262", "P1064");
        taskChain.createWith(() -> onResumeEvent(backUrl))
                .onSuccess(bankCardPreRegisterResponse -> 
                        openDepositPage(bankCardPreRegisterResponse))
                .onError(this::handleError)
                .execute();
    }

    /**
     * Runs inside the binder task and returns the page URL plus an optional POST body.
     */
    private DepositEntity onResumeEvent(String backUrl) {
        return ServiceLocator.Holder.INSTANCE.repositoryManager.getTuanRepository().queryDepositRecord(backUrl);
    }

    private void openDepositPage(DepositEntity entity) {
        String url;
        String postBody;
        // A null entity or a null URL leaves nothing to show, so both paths finish with
        // RESULT_CANCELED.
        if (entity != null) {
            url = entity.getDepositUrl();
            postBody = entity.getDepositRequestBody();
            if (url != null) {
                if (postBody != null) {
                    // A body means the page expects an HTTP POST of those bytes, encoded in the
                    // platform default charset.
                    webView.postUrl(url, postBody.getBytes());
                } else {
                    webView.loadUrl(url);
                }
            } else {
                setActionBarVisible(false);
            }
        } else {
            setActionBarVisible(false);
        }
    }

    private boolean handleError(Throwable throwable) {
        setActionBarVisible(false);
        return false;
    }

    @Override
    public final boolean shouldOverrideUrl(WebView view, String url) {
        // Instead of loading the callback page, the activity asks the server for the account
        // status and decides the result from that answer.
        if (url != null && url.startsWith("https://www.lender.example")) {
            taskChain.createWith(this::buildUserAgent)
                    .onSuccess(status -> onStatusLoaded(status))
                    .onError(throwable -> onStatusError(throwable))
                    .execute();
            return true;
        } else {
            return super.shouldOverrideUrl(view, url);
        }
    }

    private Payload buildUserAgent() {
        // Returns the account Payload whose enabled flag decides the result.
        return ServiceLocator.Holder.INSTANCE.services.getInvestService().getAccountStatus();
    }

    private void onStatusLoaded(Payload status) {
        // A null payload counts as not enabled, so it cancels.
        setActionBarVisible(status != null && status.enabled);
    }

    private boolean onStatusError(Throwable throwable) {
        setActionBarVisible(false);
        return true;
    }

    /**
     * Always finishes; only a true argument logs the response event and yields RESULT_OK. The
     * result reaches whoever started TradeKeyFreeDialogActivity, because that activity forwards
     * its result target here.
     */
    private void setActionBarVisible(boolean result) {
        if (result) {
            AnalyticsTracker.logResponse("B1263", "P1065");
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }
}
