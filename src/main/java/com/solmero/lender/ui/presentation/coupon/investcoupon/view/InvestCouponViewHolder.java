/*
 * Binds one invest coupon into a list row and turns the row's selection into a callback. The row
 * is enabled only when an amount is given and CouponModels accepts it for the coupon, and it is
 * selected when its id matches the coupon picked earlier. Deduct and interest coupons each get
 * their own colors, title and description. A suitable coupon whose threshold the amount misses by
 * no more than the fraction rate shows a tip with the shortfall in place of the requirement line.
 * Amount, rate, selection and listener are fixed at construction and have no setters, so a change
 * in any of them needs new holders.
 */
package com.solmero.lender.ui.presentation.coupon.investcoupon.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.lender.domain.model.coupon.InvestCouponModel;
import com.solmero.lender.format.NumberFormats;
import com.solmero.lender.ui.presentation.coupon.CouponModels;
import com.solmero.lender.uibinder.ext.CollectionAdapter.BaseViewHolder;
import com.solmero.lender.util.v3.AmountFormatUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.math.BigDecimal;

public final class InvestCouponViewHolder extends BaseViewHolder<InvestCouponModel> implements View.OnClickListener {

    TextView nameView;

    TextView tipsView;

    TextView requireView;

    TextView typeView;

    TextView descriptionView;

    /**
     * Amount the coupons are checked against; null leaves every row disabled.
     */
    private BigDecimal investAmount;

    /**
     * Fraction of a threshold within which a shortfall earns a tip, e.g. 0.2 shows tips from 80%
     * of the threshold up to just below it.
     */
    private BigDecimal rate;

    /**
     * Matched by coupon id rather than by instance, so an equal coupon from another list still
     * marks its row selected; null selects no row.
     */
    private InvestCouponModel selectedCoupon;

    private OnCouponSelectedListener listener;

    public InvestCouponViewHolder(Context context, ViewGroup parent, BigDecimal investAmount,
            BigDecimal rate, InvestCouponModel selectedCoupon, OnCouponSelectedListener listener) {
        super(context,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_invest_coupon_list_item, parent, false));

        // The whole row is the click target, so a tap anywhere reports the bound coupon.
        itemView.setOnClickListener(this);

        this.investAmount = investAmount;
        this.rate = rate;
        this.selectedCoupon = selectedCoupon;
        this.listener = listener;

        nameView = (TextView) itemView.findViewById(R.id.name);
        tipsView = (TextView) itemView.findViewById(R.id.tips);
        requireView = (TextView) itemView.findViewById(R.id.require);
        typeView = (TextView) itemView.findViewById(R.id.type);
        descriptionView = (TextView) itemView.findViewById(R.id.description);
    }

    @Override
    public final void bind() {
        final InvestCouponModel coupon = data;
        itemView.setEnabled(investAmount != null && CouponModels.isCouponApplicable(investAmount, coupon));
        // With no selection, every row stays unselected regardless of its id.
        itemView.setSelected(selectedCoupon != null && coupon.getCouponId() == selectedCoupon.getCouponId());

        switch (coupon.getType()) {
        case DEDUCT_COUPON:
            // The same color list styles the name, requirement and type texts; the variable is
            // declared here and reassigned in the interest case because switch cases share one
            // scope.
            ColorStateList stateList = context.getResources().getColorStateList(R.color.deduct_coupon_text_color);
            nameView.setTextColor(stateList);
            requireView.setTextColor(stateList);
            typeView.setTextColor(stateList);
            typeView.setText(R.string.invest_coupon_type_deduct);
            nameView.setText(context.getString(R.string.invest_coupon_deduct_amount,
                    AmountFormatUtils.formatWithWanUnit(context, coupon.getDeductAmount())));
            descriptionView.setText(context.getString(R.string.invest_coupon_deduct_description,
                    AmountFormatUtils.formatWithWanUnit(context, coupon.getInvestMinimumAmount())));
            if (coupon.isSuitable()) {
                requireView.setText(null);
                // A missing minimum, or an amount that already reaches it, hides both hints.
                // Example with minimum 10000 and rate 0.1: 9500 is at least 9000, so the tip shows
                // 500 missing; 8000 is below 9000, so the requirement view is shown instead.
                if (coupon.getInvestMinimumAmount() != null && !BigDecimalUtils
                        .isGreaterOrEqual(investAmount, coupon.getInvestMinimumAmount())) {
                    // Amount lies within (1 - rate) of the minimum: hint how much is still missing
                    if (BigDecimalUtils.isGreaterOrEqual(investAmount, BigDecimalUtils
                            .multiply(BigDecimalUtils.subtract(BigDecimal.ONE, rate),
                                    coupon.getInvestMinimumAmount())) && BigDecimalUtils
                            .isLessThan(investAmount, coupon.getInvestMinimumAmount())) {
                        tipsView.setVisibility(View.VISIBLE);
                        requireView.setVisibility(View.GONE);
                        // The tip takes two arguments, the shortfall (minimum minus amount) and
                        // the deduct amount, both formatted with formatWithWanUnit.
                        tipsView.setText(context.getString(R.string.invest_coupon_deduct_tips,
                                AmountFormatUtils.formatWithWanUnit(context,
                                        BigDecimalUtils
                                                .subtract(coupon.getInvestMinimumAmount(), investAmount)),
                                AmountFormatUtils.formatWithWanUnit(context, coupon.getDeductAmount())));
                    } else {
                        tipsView.setVisibility(View.GONE);
                        requireView.setVisibility(View.VISIBLE);
                    }
                } else {
                    tipsView.setVisibility(View.GONE);
                    requireView.setVisibility(View.GONE);
                }
            } else {
                // Coupons not marked suitable show neither the tip nor the requirement.
                tipsView.setVisibility(View.GONE);
                requireView.setVisibility(View.GONE);
            }
            break;
        case INTEREST_COUPON:
            stateList = context.getResources().getColorStateList(R.color.interest_coupon_text_color);
            nameView.setTextColor(stateList);
            requireView.setTextColor(stateList);
            typeView.setTextColor(stateList);
            typeView.setText(R.string.invest_coupon_type_interest);
            nameView.setText(context.getString(R.string.invest_coupon_interest_rate,
                    NumberFormats.formatPlainAmount(context, coupon.getRate())));

            // Integer division by 30: a period of 90 gives 3, 45 gives 1 and uses the single-term
            // text, and anything under 30 gives 0 and the generic text.
            int term = coupon.getPeriod() / 30;
            if (term == 1) {
                descriptionView.setText(R.string.invest_coupon_interest_description_term_1);
            } else {
                descriptionView
                        .setText(context.getString(R.string.invest_coupon_interest_description, term));
            }

            if (coupon.isSuitable()) {
                // The requirement names the float amount low boundary and is set before deciding
                // whether it or the tip is shown.
                requireView.setText(context.getString(R.string.invest_coupon_interest_require,
                        AmountFormatUtils.formatWithWanUnit(context, coupon.getFloatAmountLowBoundary())));
                if (coupon.getFloatAmountLowBoundary() != null && !BigDecimalUtils
                        .isGreaterOrEqual(investAmount, coupon.getFloatAmountLowBoundary())) {
                    // Same window as the deduct case. Example with boundary 50000 and rate 0.2:
                    // amounts from 40000 up to just under 50000 get the tip, and lower amounts
                    // show the requirement.
                    if (BigDecimalUtils.isGreaterOrEqual(investAmount, BigDecimalUtils
                            .multiply(BigDecimalUtils.subtract(BigDecimal.ONE, rate),
                                    coupon.getFloatAmountLowBoundary()))) {
                        tipsView.setVisibility(View.VISIBLE);
                        requireView.setVisibility(View.GONE);
                        // The tip states the shortfall to the boundary and the coupon's rate.
                        tipsView.setText(context.getString(R.string.invest_coupon_interest_tips,
                                AmountFormatUtils.formatWithWanUnit(context,
                                        BigDecimalUtils
                                                .subtract(coupon.getFloatAmountLowBoundary(), investAmount)),
                                NumberFormats.formatPlainAmount(context, coupon.getRate())));
                    } else {
                        tipsView.setVisibility(View.GONE);
                        requireView.setVisibility(View.VISIBLE);
                    }
                } else {
                    tipsView.setVisibility(View.GONE);
                    requireView.setVisibility(View.GONE);
                }
            } else {
                tipsView.setVisibility(View.GONE);
                requireView.setVisibility(View.GONE);
            }
            break;
        // Any other coupon type leaves the text, colors and visibility of these views unchanged.
        default:
            break;
        }
    }

    @Override
    @Instrumented
    public final void onClick(View v) {
        // The click is reported to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, v);
        // Without a listener the tap changes nothing; the row's selected state is only updated by
        // a later bind.
        if (listener != null) {
            listener.onCouponSelected(data);
        }
    }
}
