/*
 * Starts a deposit top-up: it checks the amount and channel passed in the intent, requests a web
 * payment form for the user's fast-pay account, then opens the payment web page for a result. The
 * transaction id from the payment response is kept across recreation and returned to the caller
 * under "extra_tranId" when the page reports success. Cancellation or a request error finishes
 * with RESULT_CANCELED.
 */
package com.solmero.lender.ui.presentation.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.recharge.WebPayEntity;
import com.solmero.lender.ui.presentation.deposit.dialog.DelayDismissDialog;
import com.solmero.lender.util.UiBinderFactory;
import com.solmero.presentation.AppActivity;

public class DepositRechargeActivity extends AppActivity {
    private String transId;

    public static Intent newIntent(Activity activity, double d, String str) {
        Intent intent = new Intent(activity, DepositRechargeActivity.class);
        intent.putExtra("amount", d);
        intent.putExtra("channel", str);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing amount reads as -1, so it fails the non-negative check below, as does an empty
        // channel; zero is accepted.
        final double doubleExtra = getIntent().getDoubleExtra("amount", -1.0d);
        final String stringExtra = getIntent().getStringExtra("channel");
        if (DoubleMath.isLessThan(doubleExtra, 0.0d) || StringUtils.isEmpty(stringExtra)) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // When recreated after the payment response set transId, the request is not sent again and
        // the outcome arrives through onActivityResult.
        if (savedInstanceState != null) {
            this.transId = savedInstanceState.getString("transId");
            if (this.transId != null) {
                return;
            }
        }
        AnalyticsTracker.logRequest("B1277", "P1075");
        final DepositRechargeActivity activity = this;
        UiBinderFactory.createBinder(this).load(() -> requestWebPay(doubleExtra, stringExtra)).onSuccess(entity -> {
            activity.handlePayEntity(entity);
        }).onError(error -> {
            return activity.onPayError(error);
        }).start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("transId", this.transId);
    }

    // Looks up the fast-pay account and requests the web payment form for it
    private static WebPayEntity requestWebPay(double amount, String channel) {
        SingletonHolder.getInstance();
        // The fast-pay account id comes from the bank card deposit data and is passed as the
        // account the web payment is made for.
        long fastpay = ServiceLocator.Holder.INSTANCE.repositories.getBankCardDepositRepository().getBankCard().getData().getAccounts().getFASTPAY();
        SingletonHolder.getInstance();
        return ServiceLocator.Holder.INSTANCE.repositories.getDepositRepository2()
                .requestWebPay(fastpay, amount, channel, "INVEST", "WAP", AppConfigurator.buildBankCallbackUrl("https://www.lender.example/"));
    }

    private void handlePayEntity(final WebPayEntity response) {
        // The transaction id is stored before the dialog, so it is saved on recreation and can be
        // returned on success.
        this.transId = response.getTransId();
        final DepositRechargeActivity activity = this;
        new DelayDismissDialog(this).show(() -> activity.openWebPay(response));
    }

    private void openWebPay(WebPayEntity response) {
        // Request code 1 is the one onActivityResult checks.
        startActivityForResult(DepositRechargeWebViewActivity.newIntent(this, response, "https://www.lender.example/"), 1);
    }

    private boolean onPayError(Throwable error) {
        setResult(Activity.RESULT_CANCELED);
        finish();
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            } else if (resultCode == Activity.RESULT_OK) {
                AnalyticsTracker.logResponse("B1278", "P1076");
                Intent intent = new Intent();
                intent.putExtra("extra_tranId", this.transId);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                setResult(resultCode);
                finish();
            }
        }
    }
}
