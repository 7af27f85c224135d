/*
 * Screen with a switch that turns automatic reinvestment on or off for the plan given by the lpId
 * and planId from newIntent. Turning the switch on runs DepositStatusActivity until the account
 * reports deposit-blocked, then TradeKeyFreeDialogActivity, and sends the enable request only when
 * that returns RESULT_OK. Turning it off fetches dialog tips and asks for confirmation first. When
 * a step is cancelled or fails, the code resets the switch, and ignoreCheckChange makes the
 * listener skip that reset. finish always returns the last accepted state as reinvest_enable.
 */
package com.solmero.lender.ui.presentation.setting;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.data.entity.AutoReinvestPostResult;
import com.solmero.lender.data.entity.ReinvestCloseDialogTipsEntity;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.deposit.tradekey.TradeKeyFreeDialogActivity;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.widget.v3.ToastHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

/**
 * Reinvest功能.
 */
public class TuanDetailAutoReinvestActivity extends AppActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * onActivityResult tells the deposit flow and the trade-key flow apart by these two codes.
     */
    private static final int depositRequestCode = UniqueIds.nextId();
    private static final int tradeKeyRequestCode = UniqueIds.nextId();

    //界面
    private SwitchCompat reinvestSwitch;
    private TextView transferStatusView;

    //控制
    private boolean ignoreCheckChange = true;
    /**
     * Starts as the state passed in; only a successful onReinvestResult changes it, and finish
     * returns it.
     */
    private boolean reinvestEnabled;
    private long lpId;
    private long planId;

    public static Intent newIntent(Context context, boolean reinvest,
                                   boolean isTransferring, long lpId, long planId) {
        Intent intent = new Intent(context, TuanDetailAutoReinvestActivity.class);
        intent.putExtra("reinvest_enable", reinvest);
        intent.putExtra("extra_isTransferring", isTransferring);
        intent.putExtra("extra_lpID", lpId);
        intent.putExtra("extra_planID", planId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_reinvest_setting);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.interest_reinvest_setting);
        reinvestSwitch = (SwitchCompat) findViewById(R.id.reinvestSwitch);
        transferStatusView = (TextView) findViewById(R.id.tvTransferStatus);

        lpId = getIntent().getLongExtra("extra_lpID", 0L);
        planId = getIntent().getLongExtra("extra_planID", 0L);
        reinvestEnabled = getIntent().getBooleanExtra("reinvest_enable", false);
        if (getIntent().getBooleanExtra("extra_isTransferring", false)) {
            reinvestSwitch.setVisibility(View.GONE);
            transferStatusView.setVisibility(View.VISIBLE);
        } else {
            reinvestSwitch.setVisibility(View.VISIBLE);
            transferStatusView.setVisibility(View.GONE);
        }
        transferStatusView.setText(R.string.tuan_detail_reinvest_tip_transferring);
        // setChecked runs before the listener is attached, so restoring the initial state starts
        // no request.
        reinvestSwitch.setChecked(reinvestEnabled);
        reinvestSwitch.setOnCheckedChangeListener(this);

        if (AccountUtils.isSupervisionLimitedUser()) {
            findViewById(R.id.layoutReinvest).setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This call comes before the skip check, so programmatic resets are also reported to the
        // agent.
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        //程序回滚开关状态时, 忽略这一次回调
        if (!ignoreCheckChange) {
            ignoreCheckChange = true;
            return;
        }
        // Turn on.
        if (isChecked) {
            onPasswordChanged();
        } else {
            // Turn off. Query the close dialog text.
            getUiBinder().createWith(this::fetchCloseDialogTips)
                    .onSuccess(this::showCloseDialog)
                    .onError(this::onFetchTipsError)
                    .execute();
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("reinvest_enable", reinvestEnabled);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    private void onPasswordChanged() {
        // This check runs again after each successful DepositStatusActivity result, so the
        // trade-key step opens only once the account is deposit-blocked.
        if (AccountUtils.isDepositBlocked()) {
            isFinishingNow();
        } else {
            DepositStatusActivity.startForResult(this, depositRequestCode, true);
        }
    }

    private void isFinishingNow() {
        startActivityForResult(new Intent(this, TradeKeyFreeDialogActivity.class), tradeKeyRequestCode);
    }

    private void showSurveyEntry(boolean target) {
        getUiBinder().createWith(() -> requestReinvest(target))
                .onSuccess((result) -> onReinvestResult(target, result))
                .onError((th) -> onReinvestError(target, th))
                .execute();
    }

    private AutoReinvestPostResult requestReinvest(boolean enabled) {
        return getRepositoryManager().getMiscRepository().submitAutoReinvest(lpId, enabled, planId);
    }

    private void onReinvestResult(boolean target, AutoReinvestPostResult result) {
        if (result.isActionSuccess()) {
            reinvestEnabled = target;
        } else {
            ToastHelper.showDefaultToast(this, R.string.myPlansRepayment_failed);
            // Clearing the flag first makes the listener ignore the rollback below instead of
            // starting a new request.
            ignoreCheckChange = false;
            reinvestSwitch.setChecked(!target);
        }
    }

    private boolean onReinvestError(boolean target, Throwable th) {
        ignoreCheckChange = false;
        reinvestSwitch.setChecked(!target);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: the user turns the switch on, the deposit screen returns RESULT_OK, and
        // onPasswordChanged runs again. If the account is now deposit-blocked, the trade-key
        // screen opens, and its RESULT_OK sends the enable request.
        if (resultCode == Activity.RESULT_OK && requestCode == depositRequestCode) {
            onPasswordChanged();
            return;
        }
        if (resultCode == Activity.RESULT_OK && requestCode == tradeKeyRequestCode) {
            showSurveyEntry(true);
            return;
        }
        // Any other result from either flow, such as a cancel, turns the switch back off silently.
        // The isChecked guard makes sure setChecked really changes the state, so a callback
        // consumes the cleared flag.
        if ((requestCode == depositRequestCode || requestCode == tradeKeyRequestCode)
                && reinvestSwitch.isChecked()) {
            ignoreCheckChange = false;
            reinvestSwitch.setChecked(false);
        }
    }

    private ReinvestCloseDialogTipsEntity fetchCloseDialogTips() {
        // Only the first tip entry is returned; an empty list makes get(0) throw inside the task.
        return getRepositoryManager().getCouponRepository()
                .getReinvestCloseDialogTips().getList().get(0);
    }

    private boolean onFetchTipsError(Throwable th) {
        // Without tips, the confirmation is skipped and the disable request is sent directly.
        showSurveyEntry(false);
        return true;
    }

    private void showCloseDialog(ReinvestCloseDialogTipsEntity tipsEntity) {
        final AlertDialog2.Builder builder = new AlertDialog2.Builder(this)
                .setTitle(R.string.myPlansRepayment_compoundShutOff)
                .setMessage(R.string.setting_reinvest_close_dialogtips)
                .setPositiveButton(R.string.myPlansRepayment_compoundOff, this::onConfirmClose)
                .setNegativeButton(R.string.myPlansRepayment_keepOn, this::onKeepReinvest);
        // The dialog width is the screen width minus twice p_2p; for example, 1080 px minus 2 × 48
        // px gives 984 px.
        int width = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.p_2p) * 2;
        AlertDialog2.AlertController.setWidth(builder.controller, width);
        AlertDialog2.AlertController.wrapHeight(builder.controller);
        final AlertDialog2 dialog = builder.build();
        boolean tracked = false;
        // The dialog is not cancelable, so the user must pick a button; dismissing it would leave
        // the switch off with no request sent.
        dialog.setCancelable(false);
        dialog.show();
        // GrowingIO tracking of the shown dialog.
        if (VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            tracked = true;
        }
        if (!tracked
                && VdsAgent.isRightClass("com/solmero/app/LenderAlertDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
        }
    }

    private void onConfirmClose(final DialogInterface dialogInterface, int i) {
        showSurveyEntry(false);
    }

    private void onKeepReinvest(DialogInterface dialogInterface, int i) {
        // Puts the switch back on silently; reinvestEnabled was never changed, so no request is
        // needed.
        ignoreCheckChange = false;
        reinvestSwitch.setChecked(true);
    }

}
