/*
 * Drives a recharge binding check through RechargeBindPresenter and ends with a result for its
 * caller. onCreate passes the intent's amount, -1 when absent, and phone to checkBinding, and the
 * presenter then calls back onStatus, onBound or onConfirmRequired. onConfirmRequired launches
 * ProtocolSmsActivity and stores the channel so onActivityResult can return it.
 */
package com.solmero.lender.ui.presentation.protocolbind;

import android.content.Intent;
import android.os.Bundle;

import com.solmero.lender.app.LenderFlowActivity;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.toast.CustomToast;

public class ProtocolRechargeBindActivity extends LenderFlowActivity implements BindView {

    private static final int REQUEST_CODE = UniqueIds.nextIdA();
    /**
     * Set in onConfirmRequired and read in onActivityResult, where it is returned as
     * rechargeChannel after the SMS step succeeds.
     */
    private String channel;

    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[]{new RechargeBindPresenter(this)};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String phone = getIntent().getStringExtra("phone");
        double amount = getIntent().getDoubleExtra("amount", -1);
        getPresenter(RechargeBindPresenter.class).checkBinding(amount, phone);
    }

    @Override
    public final void onStatus(int status) {
        // Only status 2 shows a toast; every status ends the screen as cancelled.
        if (status == 2) {
            CustomToast.makeTextById(this, CustomToast.THEME_TOAST).show();
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public final void onConfirmRequired(String phone, String transId, String financialChannel, String channel) {
        this.channel = channel;
        startActivityForResult(ProtocolSmsActivity.newIntent(this, transId, financialChannel, phone), REQUEST_CODE);
    }

    @Override
    public final void onBound(String rechargeChannel) {
        Intent intent = new Intent();
        intent.putExtra("rechargeChannel", rechargeChannel);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // Any result other than RESULT_CANCELED counts as success and returns the stored
            // channel.
            if (resultCode == RESULT_CANCELED) {
                CustomToast.makeTextById(this, CustomToast.THEME_TOAST).show();
                setResult(resultCode);
            } else {
                Intent intent = new Intent();
                intent.putExtra("rechargeChannel", channel);
                setResult(RESULT_OK, intent);
            }
        }
        // finish runs for every request code, not only REQUEST_CODE.
        finish();
    }
}
