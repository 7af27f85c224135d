/*
 * Shows one queued entry passed in through the intent and lets the user cancel it after a
 * confirmation dialog. init fills in the amount, percent, rank, participant count and creation
 * time. Each onResume reloads the target percent; when it is positive, it is split into a
 * twentieth-size step and message 1 is sent to ProgressHandler. ProgressHandler reaches percent,
 * progressStep and the views through the static accessors, and onStop removes any pending message
 * 1. Cancelling goes through QueueCancelHandler, handleQueueCancelChoice and, for the positive
 * button only, ActionUtils with a QueueCancelCallback.
 */
package com.solmero.lender.ui.myplans.quota;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.net.api_v2.content.WaitingList;

import unnamed.ActionUtils;
import unnamed.AnalyticsTracker;
import unnamed.MoneyFormatter;
import unnamed.ProgressHandler;
import unnamed.QueueCancelCallback;
import unnamed.QueueCancelHandler;

/**
 * 排队详情页面，可取消排队.
 *
 */
public class MyPlansQueueDetailsActivity extends BaseFragmentActivity {

    /**
     * Read straight away in init without a check, so the intent must carry "waiting_item".
     */
    private WaitingList.WaitingListItem waitingItem;
    private long loanId;
    /**
     * Target percent, reloaded from waitingItem on every onResume.
     */
    private float percent;
    private ProgressHandler progressHandler;
    // 当前的进度增加量
    private float progressStep;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_plans_quota_queue_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        waitingItem = (WaitingList.WaitingListItem) intent.getSerializableExtra("waiting_item");
        // Defaults to 0; it is used here only for page tracking.
        loanId = intent.getLongExtra("loan_id", 0);
        AnalyticsTracker.trackPage(this, "PlanReserveManage", loanId);

        setTitle(waitingItem.getName());
        ((TextView) findView(R.id.insert_money)).setText(MoneyFormatter.formatMoney(waitingItem.getAmount()));

        ((TextView) findView(R.id.percent)).setText(String.format("%.1f", waitingItem.getPercent()) + "%");
        ((TextView) findView(R.id.advance_position))
                .setText(getString(R.string.plan_current_advance_position, waitingItem.getUserRank()));
        ((TextView) findView(R.id.participant))
                .setText(waitingItem.getWaitingListUserCount() + "次");
        ((TextView) findView(R.id.insert_time))
                .setText(MoneyFormatter.formatDate(waitingItem.getCreateD()));
        // Created last, after the views are filled, and kept for the life of the activity.
        progressHandler = new ProgressHandler(this, this);
    }

    /**
     * 取消排队.
     *
     * @param view v
     */
    public void cancelOnClick(View view) {
        showConfirmDialog(getString(R.string.product_quota_queue_cancel_title),
                getString(R.string.product_quota_queue_cancel_message),
                getString(R.string.common_text_confirm),
                getString(R.string.common_text_cancel),
                QueueCancelHandler.create(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        percent = waitingItem.getPercent();
        // A zero or negative percent sends no message, so no progress update starts.
        if (percent > 0) {
            // For example, a percent of 50 gives a step of 2.5, which is one twentieth of the
            // target.
            progressStep = percent / 20f;
            progressHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 处理取消排队对话框的按钮点击.
     */
    private void onQueueCancelChoice(DialogInterface dialog, int which) {
        // Only the positive button triggers the cancel; every button dismisses the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            cancelQueue();
        }
        dialog.dismiss();
    }

    /**
     * 取消排队.
     */
    private void cancelQueue() {
        // The actual cancel work and its result handling are left to QueueCancelCallback.
        new ActionUtils(this, new QueueCancelCallback(this)).execute(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the pending progress message while the screen is hidden; onResume sends a new one.
        progressHandler.removeMessages(1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared when destroyed; the accessor returns null after this point.
        waitingItem = null;
    }

    // 以下静态方法供回调类访问本页面的状态与操作.

    public static View getViewById(MyPlansQueueDetailsActivity activity, int id) {
        return activity.findView(id);
    }

    public static WaitingList.WaitingListItem getWaitingItem(MyPlansQueueDetailsActivity activity) {
        return activity.waitingItem;
    }

    public static void handleQueueCancelChoice(MyPlansQueueDetailsActivity activity, DialogInterface dialog,
            int which) {
        activity.onQueueCancelChoice(dialog, which);
    }

    public static float getProgressStep(MyPlansQueueDetailsActivity activity) {
        return activity.progressStep;
    }

    public static float getPercent(MyPlansQueueDetailsActivity activity) {
        return activity.percent;
    }

    public static ProgressHandler getProgressHandler(MyPlansQueueDetailsActivity activity) {
        return activity.progressHandler;
    }

}
