/*
 * Renders the action row of a plan detail list: a transfer button with a status tag, and a
 * change-plan button with a tips line, each shown, hidden or disabled according to a
 * TuanTransferDetail. The factory's create inflates the row, and render sets all four views in two
 * independent passes, first for transfer and then for change plan. Click handlers log an analytics
 * click, then hand the action to the TuanDetailService that the constructor fetches from the
 * view's context. TuanDetailActivity answers that lookup with itself, so setSectionState and
 * showNotice run in the activity.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.dialog.AlertDialog2;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TransferInvestedInfo;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TransferStatus;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TuanTransferDetail;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TuanTransferDetail.TransferPlanInfo;
import com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity.transfer.TuanTransferDetail.TransferSummary;
import com.solmero.lender.widget.adapter.RenderMethod;
import com.solmero.lender.widget.adapter.ViewHolderFactory;

import solmero.com.R;

final class ActionButtonsHolder extends RecyclerView.ViewHolder {
    /**
     * Fetched once in the constructor; the hosting context must answer the name
     * "tuan_detail_service" with a TuanDetailService, or the cast fails.
     */
    private TuanDetailService service;

    private final TextView transferringTag;
    private final Button transferButton;

    private final Button changePlanButton;
    private final TextView changePlanTips;

    /**
     * The lint suppression covers the getSystemService call below, which passes a custom string
     * rather than one of the Context service name constants.
     */
    @SuppressLint("WrongConstant")
    private ActionButtonsHolder(View itemView) {
        super(itemView);
        // for transfer
        transferringTag = itemView.findViewById(R.id.tuanCsTransferingTag);
        transferButton = itemView.findViewById(R.id.tuanCsTransferButton);
        // for change plan
        changePlanButton = itemView.findViewById(R.id.tuanChangePlanButton);
        changePlanTips = itemView.findViewById(R.id.tuanChangePlanTips);
        // Without a movement method, clickable spans in the text that render sets from
        // TuanDetailHelper.buildChangePlanTips would not react to taps.
        changePlanTips.setMovementMethod(new LinkMovementMethod());
        // action service
        service = (TuanDetailService) itemView.getContext().getSystemService("tuan_detail_service");
    }

    static ViewHolderFactory<ActionButtonsHolder> create() {
        // TuanDetailActivity registers this factory as view type 8 and adds the whole
        // TuanTransferDetail for that type, which render receives as its second argument.
        return new ViewHolderFactory() {
            @Override
            public RecyclerView.ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
                // attachToRoot is false because RecyclerView attaches item views itself; passing
                // the parent still lets the layout's own parameters apply.
                View itemView = inflater.inflate(R.layout.view_tuan_action_buttons, parent, false);
                return new ActionButtonsHolder(itemView);
            }

            @RenderMethod
            public void render(ActionButtonsHolder holder, TuanTransferDetail detail) {
                Context context = holder.itemView.getContext();
                final TransferSummary summary = detail.summary;
                // The transfer controls are shaped only when there is no summary or it is not in
                // use; otherwise the else at the end of this block hides them.
                if(summary == null || !summary.inUse) { //没有被使用
                    final TransferStatus status = detail.holding;
                    // Nothing held: the button still shows the transfer label but stays disabled
                    // and gets no new listener.
                    if (status == null) { //没有持有
                        holder.transferringTag.setVisibility(View.INVISIBLE);
                        holder.transferButton.setVisibility(View.VISIBLE);
                        holder.transferButton.setText(R.string.tuan_trade_transfer_do);
                        holder.transferButton.setEnabled(false);
                    } else {
                        // The value comes from detail.endTime; the click handlers below use it
                        // only as the id in their analytics log call.
                        final long planId = detail.endTime;
                        final double yield = detail.computeYield();
                        // A holding that is not held means a transfer is under way, so the same
                        // button becomes an enabled undo action.
                        if (status.isNotHolding()) { //转让中
                            holder.transferButton.setVisibility(View.VISIBLE);
                            holder.transferButton.setText(R.string.tuan_trade_transfer_undo);
                            holder.transferButton.setEnabled(true);
                            // When the detail is finished, the tag is hidden and cancelling goes
                            // through the fee-aware dialog built from cashInfo; otherwise the tag
                            // shows how much is being transferred.
                            if (detail.finished) {
                                holder.transferringTag.setVisibility(View.INVISIBLE);
                                holder.transferButton.setOnClickListener(view -> holder.showCancelWithFeeDialog(planId, detail, context, view));
                            } else {
                                holder.transferringTag.setVisibility(View.VISIBLE);
                                final double amountStatus = status.amount;
                                holder.transferButton.setOnClickListener(view -> holder.showCancelTransferDialog(planId, context, amountStatus, view));
                                // Example: yield 100.0 and status amount 100.0 compare equal, so
                                // the tag reads as a full transfer; with amount 40.0 the partial
                                // text is used, with 40.0 formatted by
                                // TuanDetailHelper.formatAmount.
                                if (DoubleMath.isEqual(yield, amountStatus)) //全部转让
                                    holder.transferringTag.setText(R.string.tuan_trade_transfering_all);
                                else //部分转让
                                    holder.transferringTag.setText(context.getString(R.string.tuan_trade_transfering_part, TuanDetailHelper.formatAmount(amountStatus)));
                            }
                        } else { //可转让
                            holder.transferButton.setVisibility(View.VISIBLE);
                            holder.transferButton.setText(R.string.tuan_trade_transfer_do);
                            // Example: a yield of 0 leaves the button visible with the transfer
                            // label but disabled, while 12.5 enables it and its click goes to
                            // onTransferClick.
                            holder.transferButton.setEnabled(DoubleMath.isGreaterThan(yield, 0));
                            holder.transferButton.setOnClickListener(view -> holder.onTransferClick(planId, summary, view));
                            TransferInvestedInfo feeDetail = detail.feeDetail;
                            if (feeDetail != null) {
                                String endTime = feeDetail.emptyTip;
                                double feeAmount = feeDetail.totalAmount;
                                // The tag appears only when the fee total is positive and emptyTip
                                // is not empty; a fee of 0 or an empty tip hides it.
                                if (DoubleMath.isLessOrEqual(feeAmount, 0) || StringUtils.isEmpty(endTime)) {
                                    holder.transferringTag.setVisibility(View.INVISIBLE);
                                } else {
                                    holder.transferringTag.setVisibility(View.VISIBLE);
                                    holder.transferringTag.setText(context.getString(R.string.tuan_trade_transfering_time, endTime, TuanDetailHelper.formatAmount(feeAmount)));
                                }
                            } else {
                                holder.transferringTag.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                } else { //转单包被使用中
                    holder.transferringTag.setVisibility(View.INVISIBLE);
                    holder.transferButton.setVisibility(View.GONE);
                }
                if (detail.transferring) {
                    // Example: an expectedRate of 0 skips to the final else, which shows a
                    // disabled button with the no-quota tip; any positive rate continues to the
                    // summary checks.
                    if (DoubleMath.isGreaterThan(detail.expectedRate, 0)) {
                        final TransferSummary summary2 = detail.summary;
                        // Once the summary is marked paid or in use, both change-plan views
                        // disappear; otherwise canTransfer is checked first, then an active
                        // transfer, and only when neither applies is the button enabled.
                        if (summary2 == null || (!summary2.paid && !summary2.inUse)) {
                            if (detail.canTransfer) {
                                holder.changePlanButton.setVisibility(View.VISIBLE);
                                holder.changePlanButton.setEnabled(false);
                                // 存在就不能开启了，再次只提示可以修改转让
                                holder.changePlanTips.setVisibility(View.VISIBLE);
                                holder.changePlanTips.setText(TuanDetailHelper.buildChangePlanTips(context, R.string.tuan_change_plan_tips_changing_exist));
                            } else {
                                final TransferStatus transfer = detail.holding;
                                if (transfer != null && transfer.isNotHolding()) {
                                    holder.changePlanButton.setVisibility(View.VISIBLE);
                                    holder.changePlanButton.setEnabled(false);
                                    holder.changePlanTips.setVisibility(View.VISIBLE);
                                    holder.changePlanTips.setText(TuanDetailHelper.buildChangePlanTips(context, R.string.tuan_change_plan_tips_transferring));
                                } else {
                                    holder.changePlanButton.setVisibility(View.VISIBLE);
                                    holder.changePlanButton.setEnabled(true);
                                    holder.changePlanButton.setOnClickListener(holder::onChangePlanClick);
                                    // 如果既没有转让，也没有正在转让的单子，就可以开启修改转让
                                    holder.changePlanTips.setVisibility(View.VISIBLE);
                                    holder.changePlanTips.setText(TuanDetailHelper.buildChangePlanTips(context, R.string.tuan_change_plan_tips_change_plan));
                                }
                            }
                        } else {
                            holder.changePlanButton.setVisibility(View.GONE);
                            holder.changePlanTips.setVisibility(View.GONE);
                        }
                    } else {
                        holder.changePlanButton.setVisibility(View.VISIBLE);
                        holder.changePlanButton.setEnabled(false);
                        holder.changePlanTips.setVisibility(View.VISIBLE);
                        holder.changePlanTips.setText(TuanDetailHelper.buildChangePlanTips(context, R.string.tuan_change_plan_tips_no_out_open_quota));
                    }
                } else {
                    holder.changePlanButton.setVisibility(View.GONE);
                    holder.changePlanTips.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Expects detail.cashInfo to be present; TuanDetailActivity adds the cash-info row under the
     * same conditions that lead here: a summary not in use, a holding that is not held, and a
     * finished detail.
     */
    private void showCancelWithFeeDialog(long planId, TuanTransferDetail detail, Context context, View view) {
        //Add B1137 && Plan Detail(P1037)
        AnalyticsTracker.logProductClick("B1137",
                "P1037", planId);
        TransferPlanInfo cash = detail.cashInfo;
        String content = context.getString(
                R.string.tuan_part_transfer_cancel_content,
                TuanDetailHelper.formatAmount(cash.balanceValue));
        // The tip text and the fee flag come from different fields: transferValue above 0 picks
        // the fee tip, while feeValue above 0 sets needFee, which showNotice keeps for the later
        // cancel request.
        String subContent = context.getString(cash.transferValue > 0 ? R.string.tuan_part_transfer_cancel_tips_with_fee : R.string.tuan_part_transfer_cancel_tips);
        boolean needFee = cash.feeValue > 0;
        service.showNotice(content, subContent, needFee);
    }

    /**
     * Used for unfinished transfers; the content shows the amount being transferred, and the
     * request never carries a fee.
     */
    private void showCancelTransferDialog(long planId, Context context, double amount, View view) {
        //Add B1137 && Plan Detail(P1037)
        AnalyticsTracker.logProductClick("B1137",
                "P1037", planId);
        String content = context.getString(R.string.tuan_part_transfer_cancel_content, TuanDetailHelper.formatAmount(amount));
        String subContent = context.getString(R.string.tuan_part_transfer_cancel_tips);
        service.showNotice(content, subContent, false);
    }

    /**
     * A summary marked paid stops the transfer with an informational dialog; any other case,
     * including a missing summary, starts the activity's flow for section state 1.
     */
    private void onTransferClick(long planId, TransferSummary summary, View view) {
        //Add B1124 && Plan Detail(P1037)
        AnalyticsTracker.logProductClick("B1124",
                                    "P1037", planId);
        // 如果该单子已经被转单包占用了，这里就不能允许进行转让
        if (summary != null && summary.paid) {
            Context context = itemView.getContext();
            new AlertDialog2.Builder(context)
                    .setMessage(R.string.tuan_change_plan_dialog_target_plan)
                    .setPositiveButton(R.string.i_know, null)
                    .create();
        } else {
            // 转让
            service.setSectionState(1);
        }
    }

    /**
     * Logs a click without a product id, then starts the activity's flow for section state 3.
     */
    private void onChangePlanClick(View v) {
        //Add B1285 && Plan Detail(P1037)
        AnalyticsTracker.logClick("B1285",
                "P1037");
        // 修改转让
        service.setSectionState(3);
    }
}
