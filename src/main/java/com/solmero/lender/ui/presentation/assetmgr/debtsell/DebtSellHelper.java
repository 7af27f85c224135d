package com.solmero.lender.ui.presentation.assetmgr.debtsell;

import android.content.Context;

import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.common.BreakerConfigManager;

import solmero.com.R;

/**
 * The confirmations asked before a plan note is offered for transfer. Each dialog runs the sell
 * action only from its positive button.
 */
public final class DebtSellHelper {

    /** Offers the note for transfer once the user has agreed. */
    public interface SellAction {
        void confirmSell();
    }

    private DebtSellHelper() {
    }

    /**
     * True while group plans are held in their lock period (the enableTuanLockPeriod breaker):
     * their notes then go through the group's own transfer terms.
     */
    public static boolean isRestricted(long planId) {
        return planId > 0 && BreakerConfigManager.InstanceHolder.INSTANCE.isBreakerOn("enableTuanLockPeriod");
    }

    /** An interest coupon in use is lost by the transfer, which the user must accept. */
    public static void showCouponDialog(Context context, SellAction action) {
        new AlertDialog2.Builder(context)
                .setMessage(R.string.plan_transfer_coupon_alert)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_coupon_transfer, (dialog, which) -> action.confirmSell())
                .create();
    }

    /** A transfer without a fee: the user confirms selling the note as it is. */
    public static void showSellDialog(Context context, SellAction action) {
        new AlertDialog2.Builder(context)
                .setTitle(R.string.button_sell_without_comment)
                .setMessage(R.string.detail_transfer_without_comment_alert)
                .setNegativeButton(R.string.detail_transfer_cancel, null)
                .setPositiveButton(R.string.button_sell_without_comment, (dialog, which) -> action.confirmSell())
                .create();
    }
}
