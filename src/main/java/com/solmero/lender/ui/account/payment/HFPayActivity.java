package com.solmero.lender.ui.account.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solmero.lender.ui.presentation.recharge.DepositRechargeActivity;

/**
 * Pays an amount into the account through the depository bank (HF bank): the bank's payment
 * (DepositRechargeActivity) runs with the amount given, and its result is this screen's result.
 * Extras: "amount", "accountId", "extra_type".
 */
public class HFPayActivity extends Activity {

    private static final int REQUEST_DEPOSIT = 1;

    public static void start(Activity activity, Bundle args, int requestCode) {
        Intent intent = new Intent(activity, HFPayActivity.class);
        intent.putExtras(args);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            double amount = getIntent().getDoubleExtra("amount", -1d);
            startActivityForResult(DepositRechargeActivity.newIntent(this, amount, "HFB"), REQUEST_DEPOSIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DEPOSIT) {
            // the older screens read a paid recharge as RechargeResultActivity.successState
            setResult(resultCode == RESULT_OK ? RechargeResultActivity.successState : resultCode, data);
            finish();
        }
    }
}
