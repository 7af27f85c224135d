/*
 * Shows the bank-depository page for changing the trade password in the inherited web view, and
 * closes once the bank navigates back to the app's callback prefix. onCreate builds a callback URL
 * from that prefix and fetches a DepositEntity in a binder task. openDepositPage then passes the
 * entity's URL and request body to loadDepositPage, which POSTs or loads it. A failed fetch, a
 * null entity or a null URL each finish the screen. shouldOverrideUrl treats the first navigation
 * to the prefix as success: it shows a toast and finishes.
 */
package com.solmero.lender.ui.presentation.deposit.tradekey;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.web.WebControllerActivity;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.deposit.DepositEntity;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.util.UiBinderFactory;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.uibinder.TaskFactory;

import solmero.com.R;

/**
 * 交易密码修改
 */

public class ChangeTradeKeyActivity extends WebControllerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binder runs fetchDeposit as a task, routes its result to onSuccess or its failure to
        // onError, and execute() starts it.
        TaskFactory taskFactory = UiBinderFactory.createBinder(this);
        SingletonHolder.getInstance();
        RepositoryManager repositoryManager = ServiceLocator.Holder.INSTANCE.repositoryManager;
        // The prefix given here is the same one shouldOverrideUrl matches, so the bank's redirect
        // back to this URL is recognised as completion.
        String backUrl = AppConfigurator.buildBankCallbackUrl("https://www.lender.example");
        taskFactory.createWith(() -> fetchDeposit(repositoryManager, backUrl))
                .onSuccess(deposit -> openDepositPage(deposit))
                .onError(this::handleError)
                .execute();
    }

    private static DepositEntity fetchDeposit(RepositoryManager repositoryManager, String backUrl) {
        // 银行存管,修改交易密码
        return repositoryManager.getTuanRepository().getDepositDetail(backUrl);
    }

    private void openDepositPage(DepositEntity entity) {
        // A null entity becomes a null URL so that loadDepositPage's finish branch handles it.
        if (entity != null) {
            loadDepositPage(entity.getDepositUrl(), entity.getDepositRequestBody());
        } else {
            loadDepositPage(null, null);
        }
    }

    private boolean handleError(Throwable throwable) {
        // Any fetch failure closes the screen without a message.
        finish();
        return false;
    }

    private void loadDepositPage(String url, String postBody) {
        if (url != null) {
            // With a body the page is opened by HTTP POST of its bytes in the platform default
            // charset; without one it is a plain GET.
            if (postBody != null) {
                webView.postUrl(url, postBody.getBytes());
            } else {
                webView.loadUrl(url);
            }
        } else {
            // No URL means there is no page to show, so the activity ends.
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean shouldOverrideUrl(WebView view, String url) {
        // Returning true keeps the web view from loading the callback page; reaching it counts as
        // a successful change.
        if (url != null && url.startsWith("https://www.lender.example")) {
            ToastHelper.showToast(ChangeTradeKeyActivity.this, R.string.change_trade_key_toast_success);
            finish();
            return true;
        } else {
            return super.shouldOverrideUrl(view, url);
        }
    }
}
