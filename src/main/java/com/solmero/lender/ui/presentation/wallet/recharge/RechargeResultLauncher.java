/*
 * Opens RechargeResultActivity for a payment status, passing the PayStatusEntity under the extra
 * key extra_pament_status, which the receiving screen must read under that exact spelling.
 */
package com.solmero.lender.ui.presentation.wallet.recharge;

import android.content.Context;
import android.content.Intent;

import com.solmero.lender.data.entity.recharge.PayStatusEntity;
import com.solmero.lender.ui.presentation.wallet.result.RechargeResultActivity;

public final class RechargeResultLauncher implements ResultLauncher {

    @Override
    public final void launchResult(Context context, PayStatusEntity status) {
        final Intent it = new Intent(context, RechargeResultActivity.class);
        it.putExtra("extra_pament_status", status);
        context.startActivity(it);
    }
}
