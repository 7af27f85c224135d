/*
 * Fills each row of a plan's investment list with holding days or the maturity date, principal,
 * profit, rates, coupon, transfer state, lock-up and repayment fields. Tapping a row expands or
 * collapses a detail section with a height animation. The plan type, loan info and text fields are
 * adapter-wide, read on every bind, so they must be set before rows are bound. Expanding an item
 * that has no bond data asks the listener to load it instead of opening. Transfer taps go through
 * DebtSellHelper dialogs to the listener's sell callback, and cancel taps go to the hosting
 * InvestDetailActivity.
 */
package com.solmero.lender.ui.presentation.order.plan;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.utils.FormatUtils;
import com.solmero.android.format.FormatConfig;
import com.solmero.android.format.NumberFormattable;
import com.solmero.android.format.types.NumberFormatFactory;
import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.animation.AnimatorListener;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.data.entity.planmgr.InvestDetailEntity;
import com.solmero.lender.data.entity.planmgr.PlanBondDetailEntity;
import com.solmero.lender.data.entity.planmgr.PlanMgrDetailEntity;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.format.builder.FormatBuilderFactory;
import com.solmero.lender.ui.presentation.assetmgr.debtsell.DebtSellHelper;
import com.solmero.lender.ui.presentation.product.DialogHelper;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.util.v3.DateFormatUtils;
import com.solmero.lender.widget.adapter.SimpleListAdapter;

import solmero.com.R;

import java.math.BigDecimal;
import java.util.List;

public final class PlanDetailAdapter extends SimpleListAdapter {

    /**
     * Passed to DebtSellHelper.isRestricted when a transfer is tapped, and to the listener when a
     * sell is confirmed.
     */
    long planId;
    /**
     * Compared with "HALF_MONTH_PLAN" and "PORTFOLIO_PLAN" to pick layout branches; any other
     * value, null included, takes the default branches.
     */
    String planType;
    /**
     * Only checked for emptiness: a restricted plan that charges a fee and has a non-empty value
     * sells without any dialog.
     */
    String tuanId;
    /**
     * Replaces the rate title only when non-empty; otherwise the title view is left as it is.
     */
    String historyRateText;
    /**
     * Shown in the half-month tip row while the item is transferring or partly transferring.
     */
    String halfMonthTipText;
    /**
     * Both animators are single fields shared by all rows, so each new animation replaces the
     * previous reference and onExpandClick ignores taps on any row while either runs.
     */
    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;
    /**
     * One value for the whole adapter: null hides the loan row in every item, otherwise every row
     * shows the same title and value.
     */
    CustomLoanInfo customLoanInfo = null;
    private PlanActionListener listener;

    /**
     * The layout ids are handed unchanged to SimpleListAdapter.
     */
    public PlanDetailAdapter(List<PlanMgrDetailEntity.PlanMgrDetailItem> data, PlanActionListener listener, int... layoutResIds) {
        super(data, layoutResIds);
        this.listener = listener;
    }

    /**
     * Later steps override earlier ones on the same views. The fee dot is hidden again for
     * portfolio and half-month plans, the normal expand area is hidden for half-month plans, and
     * the lock-up text overwrites the holding-days text. Reordering these blocks changes what the
     * user sees.
     */
    @Override
    public final void bindItem(CachedViewHolder holder, Object o, final int position) {
        final PlanMgrDetailEntity.PlanMgrDetailItem item = (PlanMgrDetailEntity.PlanMgrDetailItem) o;

        final Context context = holder.rootView.getContext();

        // Half-month plans show the maturity date in the holding-days slot. Every other plan type
        // shows the count of holding days.
        if (TextUtils.equals("HALF_MONTH_PLAN",planType)){
            // 到期日
            FormatConfig.ConfigBuilder expireBuilder = NumberFormatFactory
                    .create(item.getInvestItem().getMatureDate()).builder();
            expireBuilder.dateFlags = 7;
            String expireDate = ((NumberFormattable) expireBuilder.build()).formatDate().toString();
            TextView pmdHodingDays = (TextView) holder.findView(R.id.pmdHodingDays);
            pmdHodingDays.setText(context.getString(R.string.pmd_hold_expire, expireDate));
        }else {
            // 持有天数
            holder.setText(R.id.pmdHodingDays, context.getString(R.string.pmd_hoding_days,
                    item.getInvestItem().getHoldingDays()));
        }
        // 持有本金
        holder.setText(R.id.pmdHodingCapitalValue, SpanUtils.Formatters.getAmountFormatter()
                .format(item.getInvestItem().getPrincipal().getHoldPrincipal()));

        // 手续费小红点
        holder.findView(R.id.pmdFee).setVisibility((item.getInvestItem().isFreeTransfer()
                && !item.isNewComer()) ? View.VISIBLE : View.GONE);
        // Runs after the dot is computed above, so portfolio and half-month plans never show it,
        // whatever the item's flags.
        if (TextUtils.equals("PORTFOLIO_PLAN",planType)||
                TextUtils.equals("HALF_MONTH_PLAN",planType)){
            holder.findView(R.id.pmdFee).setVisibility(View.GONE);
        }


        // Switching on a String throws NullPointerException when the status is null.
        String transferStatus = item.getInvestItem().getTransferStatus();
        switch (transferStatus) {
            // A partial transfer shows the status label and the holding days, and hides the
            // half-month status view.
            case "PARITAL_TRANSFERING":
                holder.findView(R.id.pmdTransferStatus).setVisibility(View.VISIBLE);
                holder.findView(R.id.pmdHodingDays).setVisibility(View.VISIBLE);
                holder.findView(R.id.pmdHalfMonthTransferStatus).setVisibility(View.GONE);
                holder.setTextRes(R.id.pmdTransferStatus,  R.string.pmd_part_transfer);

                break;
            // The half-month tip is hidden for every plan type while transferring. Half-month
            // plans swap the days and status label for the half-month status view.
            case "TRANSFERING":
                holder.findView(R.id.pmdHalfMonthTip).setVisibility(View.GONE);
                if (TextUtils.equals("HALF_MONTH_PLAN",planType)){
                    holder.findView(R.id.pmdTransferStatus).setVisibility(View.GONE);
                    holder.findView(R.id.pmdHodingDays).setVisibility(View.GONE);
                    holder.findView(R.id.pmdHalfMonthTransferStatus).setVisibility(View.VISIBLE);
                }else {
                    holder.findView(R.id.pmdTransferStatus).setVisibility(View.VISIBLE);
                    holder.findView(R.id.pmdHodingDays).setVisibility(View.VISIBLE);
                    holder.findView(R.id.pmdHalfMonthTransferStatus).setVisibility(View.GONE);
                    holder.setTextRes(R.id.pmdTransferStatus, R.string.pmd_all_transferring);
                }
                break;
            // A holding item has no status label; the half-month tip appears only for half-month
            // plans.
            case "HOLDING":
                holder.findView(R.id.pmdTransferStatus).setVisibility(View.GONE);
                holder.findView(R.id.pmdHodingDays).setVisibility(View.VISIBLE);
                holder.findView(R.id.pmdHalfMonthTransferStatus).setVisibility(View.GONE);
                if (TextUtils.equals("HALF_MONTH_PLAN",planType)) {
                    holder.findView(R.id.pmdHalfMonthTip).setVisibility(View.VISIBLE);
                }else {
                    holder.findView(R.id.pmdHalfMonthTip).setVisibility(View.GONE);
                }
                break;
            // Only the status label is hidden here; the other status views keep whatever
            // visibility the recycled row already had.
            default:
                holder.findView(R.id.pmdTransferStatus).setVisibility(View.GONE);
                break;
        }

        // 累计已获收益
        holder.setText(R.id.pmdAccumulateValue, SpanUtils.Formatters.getAmountFormatter()
                .format(item.getInvestItem().getProfit()));

        if (StringUtils.isNotEmpty(historyRateText)) {
            // 累计收益率
            holder.setText(R.id.pmdHistoryRateTitle, historyRateText);
        }

        // 欠款信息
        if (customLoanInfo == null) {
            // Visibility is set on both paths so a recycled row never keeps a stale loan row.
            holder.findView(R.id.pmdNetCustomLoan).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.pmdNetCustomLoan).setVisibility(View.VISIBLE);
            holder.setText(R.id.pmdNetCustomLoanTitle, customLoanInfo.title);
            holder.setText(R.id.pmdNetCustomLoanValue, customLoanInfo.value);
        }

        // 优惠券利率
        final InvestDetailEntity.UsedCouponEntity usedCoupon = item.getInvestItem().getUsedCoupon();

        // The interest-coupon branch needs all of these: the interest coupon type, the coupon in
        // use, and a rate above 0. The rate line then shows the rate with the coupon period, and
        // the preferential line shows the rate.
        if (usedCoupon != null && StringUtils.isEqual(usedCoupon.getCouponType(),
                PlanBondDetailEntity.UsedCouponEntity.INTEREST_COUPON)
                && usedCoupon.isInterestCouponInUse() && usedCoupon.getRate() > 0) {
            holder.setText(R.id.pmdHistoyRate, context.getString(R.string.pmd_coupon_rate,
                    FormatBuilderFactory.create(false).format(context,
                            usedCoupon.getRate()), usedCoupon.getInterestCouponPeriod()));
            holder.setText(R.id.pmdPreferentialTo, context.getString(R.string.plan_mgr_use_interest_coupon_detail,
                    FormatBuilderFactory.create(false).format(context, usedCoupon.getRate())));
            holder.findView(R.id.pmdPreferential).setVisibility(View.VISIBLE);
            holder.findView(R.id.pmdHistoyRate).setVisibility(View.VISIBLE);
            holder.findView(R.id.pmdPreferentialTo).setVisibility(View.VISIBLE);
        } else if (usedCoupon != null && StringUtils.isEqual(usedCoupon.getCouponType(),
                PlanBondDetailEntity.UsedCouponEntity.DEDUCT_COUPON)
                && usedCoupon.getDeductAmount() > 0) {
            // 未使用加息券时只显示优惠金额
            holder.findView(R.id.pmdHistoyRate).setVisibility(View.GONE);
            // A deduct coupon needs an amount above 0 and shows only the formatted amount.
            holder.findView(R.id.pmdPreferential).setVisibility(View.VISIBLE);
            holder.setText(R.id.pmdPreferentialTo, context.getString(R.string.plan_mgr_use_deduct_coupon_detail,
                    SpanUtils.Formatters.getAmountFormatter().format(usedCoupon.getDeductAmount())));
            holder.findView(R.id.pmdPreferentialTo).setVisibility(View.VISIBLE);
        } else {
            // Reached when there is no coupon or neither branch matched; all three coupon views
            // are hidden.
            holder.findView(R.id.pmdPreferentialTo).setVisibility(View.GONE);
            holder.findView(R.id.pmdHistoyRate).setVisibility(View.GONE);
            holder.findView(R.id.pmdPreferential).setVisibility(View.GONE);
        }

        // 加息券
        float nextRate = item.getInvestItem().getRate().getNextRate();
        // Shown only for a positive upcoming rate, together with the days left until it applies.
        if (nextRate > 0) {
            holder.setText(R.id.pmdNextRate, context.getString(R.string.pmd_next_rate,
                    item.getInvestItem().getRate().getNextRateLeftDays(),
                    FormatBuilderFactory.create(false).format(context,
                            nextRate)));
            holder.findView(R.id.pmdNextRate).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.pmdNextRate).setVisibility(View.GONE);
        }
        // 当前年化
        double showRate = 0;
        // Falls back to 0 when the item or its rate is missing.
        if (item.getInvestItem() != null && item.getInvestItem().getRate() != null) {
            showRate =item .getInvestItem().getRate().getRate();
        }
        holder.setText(R.id.pmdCurrentRate, FormatBuilderFactory.create(false).format(holder.rootView.getContext(),showRate));
        // 展开ARROW
        updateArrow(holder, item);
        // bond部分
        if (item.getBondItem() != null && item.isExpanded()) {

            holder.findView(R.id.pmdExpand).setVisibility(View.VISIBLE);
            // 初始金额
            holder.setText(R.id.pmdInitCapitalValue, SpanUtils.Formatters.getAmountFormatter()
                    .format(item.getInvestItem().getPrincipal().getInitPrincipal()));
            // 记录时间
            holder.setText(R.id.pmdDateValue, FormatUtils.formatDate(item.getInvestItem().getInvestDate()));


            // Newcomer items and items without trade info never show the transfer controls.
            if (item.getBondItem().getTradeInfo() != null&&!item.isNewComer()) {
                holder.findView(R.id.pmdNormalExpand).setVisibility(View.VISIBLE);

                // A status outside the three cases changes neither the description nor the
                // buttons.
                switch (item.getBondItem().getTradeInfo().getTransferStatus()) {
                case "PARITAL_TRANSFERING":
                    holder.setText(R.id.pmdTransferDesc, context.getString(R.string.format_part_transferring,
                            SpanUtils.Formatters.getAmountFormatter().format(item.getBondItem().getTradeInfo().getAmount())));
                    holder.findView(R.id.pmdDoTransfer).setVisibility(View.GONE);
                    holder.findView(R.id.pmdCancelTransfer).setVisibility(View.VISIBLE);
                    break;
                case "TRANSFERING":
                    holder.setText(R.id.pmdTransferDesc, context.getString(R.string.transferring));
                    holder.findView(R.id.pmdDoTransfer).setVisibility(View.GONE);
                    holder.findView(R.id.pmdCancelTransfer).setVisibility(View.VISIBLE);
                    break;
                case "HOLDING":
                    int leftHoldingDays = item.getBondItem().getTradeable().getFreeTransferLeftDays();
                    int freeDays = item.getBondItem().getTradeable().getFreeTransferDays();
                    // Example: free days 0 shows free transfer. Free days 30 with 0 left shows
                    // "hold 30 days". Free days 30 with 12 left shows the fee rate and 12 days.
                    if (freeDays <= 0) {
                        // 免费转让
                        holder.setText(R.id.pmdTransferDesc, context.getString(R.string.free_to_transfer_bond));
                    } else if (leftHoldingDays <= 0) {
                        // 需要持有
                        holder.setText(R.id.pmdTransferDesc, context.getString(R.string.pmd_hold_such_days_and_free_to_transfer, freeDays));
                    } else {
                        float transferFeeRate = item.getBondItem().getTradeable().getTransferFeeRate();
                        holder.setText(R.id.pmdTransferDesc, context.getString(R.string.pmd_transfer_fee_and_days_for_free,
                                FormatBuilderFactory.create(false).format(context,
                                        transferFeeRate), leftHoldingDays));
                    }
                    holder.findView(R.id.pmdDoTransfer).setVisibility(View.VISIBLE);
                    holder.findView(R.id.pmdCancelTransfer).setVisibility(View.GONE);

                    // Compared case-insensitively. An untradeable bond disables the button and
                    // hides the whole normal expand area, overriding the visibility set before the
                    // switch.
                    if (item.getBondItem().getTradeable().getTradeability().equalsIgnoreCase("UNTRADEABLE") ) {
                        holder.findView(R.id.pmdDoTransfer).setEnabled(false);
                        holder.findView(R.id.pmdNormalExpand).setVisibility(View.GONE);
                    } else {
                        holder.findView(R.id.pmdDoTransfer).setEnabled(true);
                        holder.findView(R.id.pmdNormalExpand).setVisibility(View.VISIBLE);
                    }
                    break;
                }

                // For supervision-limited users the cancel button is hidden, and this bind sets no
                // click listener on either button.
                if (AccountUtils.isSupervisionLimitedUser()) {
                    holder.findView(R.id.pmdCancelTransfer).setVisibility(View.GONE);
                } else {
                    // The lambdas capture this bind's item and context, so a rebind replaces them
                    // with the current item.
                    holder.findView(R.id.pmdDoTransfer).setOnClickListener(view -> onTransferClick(context, item, view));
                    holder.findView(R.id.pmdCancelTransfer).setOnClickListener(view -> openTradeDetail(item, context, view));
                }

            } else {
                holder.findView(R.id.pmdNormalExpand).setVisibility(View.GONE);
            }
        } else {
            holder.findView(R.id.pmdExpand).setVisibility(View.GONE);
        }

        // Runs after the bond block, so half-month plans never show the normal transfer area even
        // when expanded.
        if (TextUtils.equals("HALF_MONTH_PLAN",planType)) {
            holder.findView(R.id.pmdNormalExpand).setVisibility(View.GONE);
            holder.findView(R.id.llHalfMonthTransferTip).setVisibility(View.VISIBLE);
            // Other statuses leave the icon and texts as the recycled row had them.
            switch (item.getInvestItem().getTransferStatus()) {
                case "PARITAL_TRANSFERING":
                case "TRANSFERING":
                    ((ImageView)holder.findView(R.id.imgHalfIcon)).setImageResource(R.drawable.icon_predict_success);
                    ((TextView)holder.findView(R.id.tvHalfTip)).setText(halfMonthTipText);
                    ((TextView)holder.findView(R.id.tvTransferTip)).setText(R.string.pmd_transfer_tip_half_month);

                    break;
                case "HOLDING":
                    ((ImageView)holder.findView(R.id.imgHalfIcon)).setImageResource(R.drawable.icon_halfmonth_auto);
                    ((TextView)holder.findView(R.id.tvHalfTip)).setText(R.string.pmd_transfering_auto);
                    ((TextView)holder.findView(R.id.tvTransferTip)).setText(R.string.pmd_transfer_tip_half_month);
                    break;
            }
        }else {
            holder.findView(R.id.llHalfMonthTransferTip).setVisibility(View.GONE);
        }

        // A single-item list gets no row click listener, and updateArrow hides its arrow, so it
        // can't be expanded or collapsed by tapping. The position is captured at bind time.
        if (getItemCount() > 1) {
            holder.rootView.setOnClickListener(view -> onExpandClick(holder, item, position, view));
        }
        // Feature-gated by the "enableTuanLockPeriod" breaker. When the gate is on and lock-up
        // days remain, the holding-days text set above, including the half-month maturity date, is
        // replaced by the lock-up end date.
        if (BreakerConfigManager.InstanceHolder.INSTANCE.isBreakerOn("enableTuanLockPeriod")) {
            int remainingLockupDays = item.getInvestItem().getRemainingLockupDays();
            long lockupEndDate = item.getInvestItem().getLockupEndDate();
            if (remainingLockupDays > 0) {
                if (item.isNewComer()) {
                    holder.setText(R.id.pmdHodingDays, context.getString(R.string.lock_peroid_plan_manager_newer_end,
                            DateFormatUtils.formatIsoDate(lockupEndDate)));
                } else {
                    holder.setText(R.id.pmdHodingDays, context.getString(R.string.lock_peroid_plan_manager_tuan_end,
                            DateFormatUtils.formatIsoDate(lockupEndDate)));
                }
                // The lock-up row states how many days remain before the holding can be applied
                // for.
                holder.findView(R.id.pmdLockPeriodEndParent).setVisibility(View.VISIBLE);
                holder.setText(R.id.pmdLockPeriodEnd, (context.getString(R.string.lock_peroid_plan_manager_tuan_apply_end,
                        Integer.toString(remainingLockupDays))));
            } else {
                holder.findView(R.id.pmdLockPeriodEndParent).setVisibility(View.GONE);
            }
        }

        // Returned principal is hidden when it equals zero according to BigDecimalUtils.
        if (BigDecimalUtils.isEqual(item.getInvestItem().getReturnPrincipal(), BigDecimal.ZERO)) {
            holder.findView(R.id.rl_returnPrincipal).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.rl_returnPrincipal).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_returnPrincipal, SpanUtils.Formatters.getAmountFormatter()
                    .format(item.getInvestItem().getReturnPrincipal()));
        }

        // Received principal is hidden only when it is null; a zero value is still shown.
        if (item.getInvestItem().getReceivedPrincipal() == null) {
            holder.findView(R.id.rl_receivedPrincipal).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.rl_receivedPrincipal).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_receivedPrincipal, SpanUtils.Formatters.getAmountFormatter()
                    .format(item.getInvestItem().getReceivedPrincipal()));
        }

        // 下一还款日
        long nextRepayDate = item.getInvestItem().getNextRepayDate();
        // Made visible first so a recycled row that hid it earlier shows it again; it is hidden
        // below only when principal remains and no date exists.
        holder.findView(R.id.rl_nextRepayDate).setVisibility(View.VISIBLE);
        double dPrincipal = item.getInvestItem().getPrincipal().getHoldPrincipal();
        // Double.toString gives the short decimal form, e.g. 100.5 becomes 100.5, rather than the
        // exact binary expansion new BigDecimal(double) would produce.
        BigDecimal decimal = new BigDecimal(Double.toString(dPrincipal));
        // With no holding principal left, the row reads settled even when the date is 0.
        if (BigDecimalUtils.isEqual(decimal, BigDecimal.ZERO)) {
            holder.setText(R.id.tv_nextRepayDate, context.getString(R.string.requestUtils_settled));
        } else {
            if (nextRepayDate == 0) {
                holder.findView(R.id.rl_nextRepayDate).setVisibility(View.GONE);
            } else {
                holder.setText(R.id.tv_nextRepayDate, FormatUtils.formatDate(nextRepayDate));
            }
        }
        // The popup is anchored to the note button of the row being bound.
        holder.findView(R.id.ib_nextRepayDate_note).setOnClickListener(view ->
                showNextRepayNote(context, holder, view));
    }

    /**
     * The direction comes from the current visibility of the detail view, not from the item's
     * flag. The flag is updated afterwards so bindItem redraws the same state.
     */
    private void onExpandClick(CachedViewHolder holder, PlanMgrDetailEntity.PlanMgrDetailItem item, int position, View v) {
        // Taps are dropped while any row is animating, since the animator fields are shared.
        if (expandAnimator != null && expandAnimator.isRunning()) {
            return;
        }

        // 动画进行中时忽略点击
        if (collapseAnimator != null && collapseAnimator.isRunning()) {
            return;
        }

        boolean expand = holder.findView(R.id.pmdExpand).getVisibility() != View.VISIBLE;

        if (expand) {
            // Without bond data the listener is asked to load it and the row stays collapsed. When
            // the listener is null the section expands even without bond data.
            if (item.getBondItem() == null && listener != null) {
                listener.onLoadBondDetail(item, position);
                // 等待bond数据加载完成，暂不展开
                expand = false;
            } else {
                final View view = holder.findView(R.id.pmdExpand);
                // Posting defers the animation to the view's message queue, after this click has
                // been handled.
                view.post(() -> PlanDetailAdapter.this.expandView(view));
            }

        } else {
            final View view = holder.findView(R.id.pmdExpand);
            view.post(() -> collapseView(view));
        }
        item.setExpanded(expand);
        updateArrow(holder, item);


        // Only when the last item expands inside a RecyclerView. The scroll waits 250 ms, the same
        // as the animation duration, so the grown row is fully laid out before it is scrolled into
        // view.
        if (position == getItemCount() - 1) {
            // 展开最后一项时滚动到该项
            if (expand && holder.rootView.getParent() instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) holder.rootView.getParent();
                holder.rootView.postDelayed(() -> scrollTo(recyclerView, position), 250);
            }
        }

    }

    private static void scrollTo(RecyclerView recyclerView, int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * The target is the height held in the layout params, which collapseView restores after each
     * collapse. The animation runs only if the view already has height or that params height is
     * not negative.
     */
    private void expandView(View view) {
        final int originHeight = view.getHeight();
        final int destHeight = view.getLayoutParams().height;

        if (originHeight > 0 || destHeight >= 0) {

            expandAnimator = ValueAnimator.ofInt(0, destHeight);
            // 差值器
            expandAnimator.setInterpolator(new FastOutSlowInInterpolator());
            // 动画时间
            expandAnimator.setDuration(250L);
            // 更新监听器
            expandAnimator.addUpdateListener(animation -> {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                int curHeight = (int) animation.getAnimatedValue();
                params.height = curHeight;
                view.setLayoutParams(params);
                view.invalidate();
                // Visibility is set on every frame, so the view appears on the first frame while
                // still near zero height.
                view.setVisibility(View.VISIBLE);
            });

            expandAnimator.start();
        }
    }

    /**
     * A view with no measured height is hidden at once without animating.
     */
    private void collapseView(View view) {
        final int origHeight = view.getHeight();
        if (origHeight <= 0) {
            view.setVisibility(View.GONE);
        } else {
            collapseAnimator = ValueAnimator.ofInt(origHeight, 0);
            // 差值器
            collapseAnimator.setInterpolator(new FastOutSlowInInterpolator());
            // 动画时间
            collapseAnimator.setDuration(250L);
            // 更新监听器
            collapseAnimator.addUpdateListener(animation -> {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                int curHeight = (int) animation.getAnimatedValue();
                params.height = curHeight;
                view.setLayoutParams(params);
            });
            collapseAnimator.addListener(new AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                    // 恢复LayoutParams
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // Putting the measured height back into the params lets the next expandView
                    // read it as its target. Without this the params would stay at 0 and the next
                    // expand would animate to 0.
                    layoutParams.height = origHeight;
                    view.setLayoutParams(layoutParams);
                    view.invalidate();
                }
            });
            collapseAnimator.start();
        }
    }

    /**
     * Decision table. Restricted plan with a fee and a tuan id: sell directly. Restricted
     * otherwise: coupon dialog if an interest coupon is in use, else sell dialog. Unrestricted
     * with a coupon: coupon dialog. Unrestricted with a fee: sell directly. Unrestricted with
     * neither: sell dialog. With a null context nothing happens.
     */
    private void onTransferClick(Context c, PlanMgrDetailEntity.PlanMgrDetailItem item, View v) {
        // 判断是否需要交付手续费（需要手续费 或 有加息券）

        String tId = tuanId;
        boolean needSign = DebtSellHelper.isRestricted(planId);
        boolean needFee = !item.getInvestItem().isFreeTransfer();
        InvestDetailEntity.InvestDetailItem investDetailItem = item.getInvestItem();
        boolean hasInterestCoupon = investDetailItem != null
                &&investDetailItem.getUsedCoupon()!=null
                && InvestDetailEntity.InvestDetailItem.isInterestCoupon(investDetailItem.getUsedCoupon())
                && investDetailItem.getUsedCoupon().isInterestCouponInUse();
        // The dialogs call this action on confirm; it forwards the sell to the listener.
        DebtSellHelper.SellAction sellAction = () -> requestSell(item);
        if (c != null) {
            if (needSign) {
                if (needFee && !TextUtils.isEmpty(tId)) {
                    //团活动 并且收手续费
                    if (sellAction != null) {
                        sellAction.confirmSell();
                    }
                } else {
                    if (hasInterestCoupon) {
                        // 有加息券
                        DebtSellHelper.showCouponDialog(c, sellAction);
                    } else {
                        DebtSellHelper.showSellDialog(c, sellAction);
                    }
                }
            } else {
                if (hasInterestCoupon) {
                    // 有加息券
                    DebtSellHelper.showCouponDialog(c, sellAction);

                } else {
                    if (needFee) {
                        // 收手续费
                        if (sellAction != null) {
                            sellAction.confirmSell();
                        }
                    } else {
                        DebtSellHelper.showSellDialog(c, sellAction);
                    }
                }
            }
        }
    }

    /**
     * Sends the plan id and this item's note id to the listener.
     */
    private void requestSell(PlanMgrDetailEntity.PlanMgrDetailItem item) {
        listener.onSellNote(planId, item.getInvestItem().getNoteId());
    }

    /**
     * Works only when the item has bond data and the context is an InvestDetailActivity, which
     * cancels by the trade's id.
     */
    private void openTradeDetail(PlanMgrDetailEntity.PlanMgrDetailItem item, Context c, View v) {
        if (item.getBondItem() != null) {
            long tradeId = item.getBondItem().getTradeInfo().getTradeId();
            if (c instanceof InvestDetailActivity) {
                InvestDetailActivity activity = (InvestDetailActivity) c;
                activity.cancelMappedPlan(tradeId);
            }
        }
    }

    /**
     * The selected state mirrors the item's expanded flag. The arrow is hidden for single-item
     * lists, matching the missing row click listener in bindItem.
     */
    private void updateArrow(CachedViewHolder holder, PlanMgrDetailEntity.PlanMgrDetailItem item) {
        if (item.isExpanded()) {
            holder.findView(R.id.pmdArrow).setSelected(true);
        } else {
            holder.findView(R.id.pmdArrow).setSelected(false);
        }

        if (getItemCount() <= 1) {
            holder.findView(R.id.pmdArrow).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.pmdArrow).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the repayment-date explanation as a popup anchored to the row's note button.
     */
    private static void showNextRepayNote(Context context, CachedViewHolder holder, View v) {
        DialogHelper.showPopup(context, context.getString(R.string.pmd_nextRepayDate_note),
                holder.findView(R.id.ib_nextRepayDate_note));
    }

    /**
     * Callbacks to the host: onSellNote receives the plan id and the note id. onLoadBondDetail is
     * called when an item without bond data is tapped to expand, with its bind-time position;
     * expansion is not started here.
     */
    public interface PlanActionListener {
        void onSellNote(long planId, long note);
        void onLoadBondDetail(PlanMgrDetailEntity.PlanMgrDetailItem item, int position);
    }

    /**
     * Holds the title and value shown in each row's loan info row; note the constructor takes the
     * title first.
     */
    public static final class CustomLoanInfo {
        String value;
        String title;

        public CustomLoanInfo(String title, String value) {
            this.value = value;
            this.title = title;
        }
    }
}
