/*
 * Shows a payment-method chooser for one recharge amount and hands the actual recharge to a
 * PaymentUiHelper, which getPresenters creates and onCreate wires to the views. Callers open it
 * through start, which launches it for a result with request code 100. When both a plan id and a
 * position are supplied, clicks and card-state changes are logged with event codes chosen by
 * whether the helper reports a bound card; without them nothing is logged. Activity results are
 * passed to the helper so its chain of bind, signature and deposit screens can continue.
 */
package com.solmero.lender.ui.presentation.wallet.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.widget.BankInfoLayout;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

public class PaymentMethodsDialog extends MVPActivity implements View.OnClickListener,
        PaymentUiHelper.PaymentStateListener {
    private double amount;
    private PaymentUiHelper paymentHelper;
    private boolean hasPlanPosition;
    private long planId;
    private int position;
    private String source;

    /**
     * start the dialog
     */
    public static void start(Activity activity, double amount) {
        // Passes -1 for both plan id and position, which makes hasPlanPosition false in onCreate,
        // so screens opened this way never log analytics events.
        start(activity, amount, -1, -1, "");
    }

    /**
     * start the dialog with the plan details used for tracking
     */
    public static void start(Activity activity, double amount, long planId, int position, String source) {
        Intent intent = new Intent(activity, PaymentMethodsDialog.class);
        intent.putExtra("amount", amount);
        intent.putExtra("plan_id", planId);
        intent.putExtra("position", position);
        intent.putExtra("source", source);
        activity.startActivityForResult(intent, 100);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        amount = getIntent().getDoubleExtra("amount", 0);
        // A missing or non-positive amount ends the screen before any view or helper setup; for
        // example, an amount of 0 finishes at once.
        if (amount <= 0) {
            finish();
            return;
        }
        Intent intent = getIntent();
        planId = intent.getLongExtra("plan_id", -1);
        position = intent.getIntExtra("position", -1);
        source = intent.getStringExtra("source");
        // Tracking needs both values, so a plan id of 7 with position -1 still counts as no plan
        // position.
        hasPlanPosition = planId != -1 && position != -1;
        setContentView(R.layout.dialog_payment_methods_provider);
        ((TextView) findViewById(R.id.txtPaymentAmount)).setText(getString(R.string.hfPay_amount,
                getString(R.string.app_yuan, SpanUtils.Formatters.getAmountFormatter().format(amount))));
        ((ImageView) findViewById(R.id.imgCancel)).setOnClickListener(this);
        ((BankInfoLayout) findViewById(R.id.layoutRechargeBank)).setOnBankChangeClickedListener(() -> logRechargeEvent());
        // initViews looks up the bank and WeChat rows, so it has to run after setContentView has
        // inflated the layout.
        paymentHelper.initViews();
        // The listener is attached only after initViews, so a state callback delivered during
        // initViews is not forwarded; the helper null-checks listener before calling it.
        paymentHelper.listener = this;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the helper, which matches its own request codes and ignores the
        // rest.
        paymentHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs the bank-change click with the bound-card flag fixed to true, and only when plan
     * tracking is on.
     */
    private void logRechargeEvent() {
        if (hasPlanPosition) {
            AnalyticsTracker.logProductClickWithBankStatus(
                "B1070",
                "P1020",
                planId, position, source, true);
        }
    }

    /**
     * Builds the helper in mode 3, in which it finishes this screen with a result after an
     * executed, over-limit or cancelled recharge; onCreate, onClick and onStateChanged all
     * dereference paymentHelper, so this must run before them.
     */
    @Override public final Presenter[] getPresenters() {
        paymentHelper = new PaymentUiHelper(this, getLifecycle(), 3);
        return paymentHelper.createPresenters();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Each branch logs one of two events depending on the bound card and then acts; the P1020
        // codes always go with a true bound-card flag and the P1019 codes with false.
        switch (v.getId()) {
            case R.id.imgCancel:
                if (paymentHelper.hasBoundCard() && hasPlanPosition) {
                    AnalyticsTracker.logProductClickWithBankStatus(
                        "B1072",
                        "P1020",
                        planId, position, source, true);
                } else if (hasPlanPosition){
                    AnalyticsTracker.logProductClickWithBankStatus(
                        "B1068",
                        "P1019",
                        planId, position, source, false);
                }
                finish();
                break;
            case R.id.layoutRechargeBank:
                if (paymentHelper.hasBoundCard() && hasPlanPosition) {
                    AnalyticsTracker.logProductClickWithBankStatus(
                        "B1069",
                        "P1020",
                        planId, position, source, true);
                } else if (hasPlanPosition) {
                    AnalyticsTracker.logProductClickWithBankStatus(
                        "B1066",
                        "P1019",
                        planId, position, source, false);
                }
                // Pay mode 0 takes the bank-card path in the helper.
                paymentHelper.startRecharge(amount, 0);
                break;
            case R.id.layoutRechargeWechat:
                if (paymentHelper.hasBoundCard() && hasPlanPosition) {
                    AnalyticsTracker.logProductClickWithBankStatus(
                        "B1071",
                        "P1020",
                        planId, position, source, true);
                } else if (hasPlanPosition){
                    AnalyticsTracker.logProductClickWithBankStatus(
                            "B1067",
                            "P1019",
                            planId, position, source, false);

                }
                // Pay mode 1 takes the WeChat path, which the helper first checks for an installed
                // client that is new enough.
                paymentHelper.startRecharge(amount, 1);
                break;
        }
    }

    /**
     * Runs after each card-state update from the helper and logs a display event keyed by whether
     * the card is bound; without plan tracking it returns before looking at the card.
     */
    @Override public final void onStateChanged() {
        if (!hasPlanPosition) {
            return;
        }
        if (paymentHelper.hasBoundCard()) {
            AnalyticsTracker.logProductDisplayWithBankStatus(
                    "B1141",
                    "P1020",
                    planId, position, source, true);
        } else {
            AnalyticsTracker.logProductDisplayWithBankStatus(
                    "B1140",
                    "P1019",
                    planId, position, source, false);
        }
    }
}
