/*
 * Decides whether the user still has to turn on trade-password-free mode, and if so asks them in a
 * dialog. By default it first fetches the account status: an enabled account finishes with
 * RESULT_OK, otherwise the confirm dialog appears. Passing "extra_check_status" as false skips the
 * check. Cancel finishes with RESULT_CANCELED. Confirm shows a DelayDismissDialog and then starts
 * TradeKeyFreeActivity with result forwarding, so that activity's result goes straight to this
 * activity's caller.
 */
package com.solmero.lender.ui.presentation.deposit.tradekey;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.app.LenderFlowActivity;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.model.payload.Payload;
import com.solmero.lender.ui.presentation.deposit.dialog.DelayDismissDialog;
import com.solmero.presentation.mvp.Presenter;

import solmero.com.R;

public class TradeKeyFreeDialogActivity extends LenderFlowActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to true, so a caller that passes no extra gets the status check.
        boolean shouldCheckStatus = getIntent().getBooleanExtra("extra_check_status", true);
        if (shouldCheckStatus) {
            SingletonHolder session = SingletonHolder.getInstance();
            getBinder().createWith(() -> fetchStatus(session))
                    .onSuccess(payload -> fetchDepositStatus(payload))
                    .onError(throwable -> handleError(throwable))
                    .execute();
        } else {
            showConfirmDialog();
        }
    }

    private static Payload fetchStatus(SingletonHolder session) {
        // Runs inside the binder task and returns the account Payload from the invest service.
        return ServiceLocator.Holder.INSTANCE.services.getInvestService().getAccountStatus();
    }

    private void fetchDepositStatus(Payload status) {
        // A null payload counts as disabled, so it leads to the dialog rather than to a result.
        boolean enabled = (status != null && status.enabled);
        if (enabled) {
            finishWithResult(true);
        } else {
            showConfirmDialog();
        }
    }

    private boolean handleError(Throwable throwable) {
        // A failed status fetch cancels at once without showing the dialog.
        finishWithResult(false);
        return true;
    }

    private void showConfirmDialog() {
        AnalyticsTracker.logDisplay("B1279", "P1077");
        AlertDialog2 dialog = new AlertDialog2.Builder(TradeKeyFreeDialogActivity.this)
                .setTitle(R.string.trade_key_free_dialog_title)
                .setMessage(R.string.trade_key_free_dialog_content)
                .setNegativeButton(R.string.trade_key_free_dialog_button_cancel,
                        (d, i) -> onCancelClicked(d, i))
                .setPositiveButton(R.string.trade_key_free_dialog_button_confirm,
                        (d, i) -> onConfirmClicked(d, i)).build();
        // Not cancelable, so the user must press one of the two buttons, and each button path ends
        // with a result or a forward.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void onCancelClicked(DialogInterface d, int i) {
        AnalyticsTracker.logClick("B1280", "P1077");
        finishWithResult(false);
    }

    private void onConfirmClicked(DialogInterface d, int i) {
        AnalyticsTracker.logClick("B1281", "P1077");
        DelayDismissDialog delayDismissDialog = new DelayDismissDialog(this);
        // Starting the next screen is deferred to the callback handed to DelayDismissDialog.show.
        delayDismissDialog.show(() -> openTradeKeyFree());
    }

    private void openTradeKeyFree() {
        Intent intent = new Intent(this, TradeKeyFreeActivity.class);
        // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target to
        // TradeKeyFreeActivity. Finishing right after means this screen sets no result of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    private void finishWithResult(boolean result) {
        if (result) {
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public final Presenter[] getPresenters() {
        // No presenters are attached; all the logic of this screen lives in the activity.
        return new Presenter[0];
    }
}
