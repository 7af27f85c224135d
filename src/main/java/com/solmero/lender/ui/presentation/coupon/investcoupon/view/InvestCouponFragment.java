/*
 * Shows the invest coupon box on an invest form: it loads coupons through
 * InvestCouponSelectPresenter while none are held, then on each invest amount change picks and
 * renders one coupon and reports the selection to listener. onCouponsLoaded stores the coupons and
 * the threshold rate. refreshView then either hides the box, auto-selects a coupon, recommends
 * investing more or shows a highest-offer hint. Tapping the info row opens
 * InvestCouponListDialogFragment with the same query fields, and the dialog's pick comes back
 * through onCouponSelected. useTerm, projectId, investTerm and loanId must be set before
 * setInvestAmount first loads coupons.
 */
package com.solmero.lender.ui.presentation.coupon.investcoupon.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.lender.data.entity.invest.CouponInvestAmountThresholdEntity;
import com.solmero.lender.domain.model.coupon.InvestCouponModel;
import com.solmero.lender.format.NumberFormats;
import com.solmero.lender.ui.presentation.coupon.investcoupon.presenter.InvestCouponSelectPresenter;
import com.solmero.lender.util.v3.AmountFormatUtils;
import com.solmero.presentation.mvp.MVPFragment;
import com.solmero.presentation.mvp.Presenter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.math.BigDecimal;
import java.util.List;

public class InvestCouponFragment extends MVPFragment implements View.OnClickListener, InvestCouponView, OnCouponSelectedListener {

    private View rootView;
    private TextView couponCountText;
    private ViewGroup couponInfoContainer;
    private ViewGroup couponContainer;

    private TextView recommendText;
    private TextView highestText;

    /**
     * Told of each selection change, with null when the selection is cleared.
     */
    public OnCouponSelectedListener listener;

    public boolean useTerm;
    public long projectId;
    public long investTerm;
    public long loanId;

    private BigDecimal investAmount;
    /**
     * Null until the first load finishes, and that null is what makes setInvestAmount load instead
     * of refresh.
     */
    private List<InvestCouponModel> coupons;

    private InvestCouponModel currentCoupon;
    /**
     * The coupon reported to listener; only selectCoupon sets it, and it is passed to the dialog
     * as its preselection.
     */
    private InvestCouponModel selectedCoupon;
    /**
     * Lowers coupon minimums when picking the best coupon; taken from the first threshold entry,
     * or ZERO.
     */
    private BigDecimal zxfThresholdRate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invest_coupon, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view.findViewById(R.id.root);
        couponContainer = (ViewGroup) view.findViewById(R.id.couponContainer);
        couponInfoContainer = (ViewGroup) view.findViewById(R.id.couponInfoContainer);
        couponCountText = (TextView) view.findViewById(R.id.couponCount);
        recommendText = (TextView) view.findViewById(R.id.recommend);
        highestText = (TextView) view.findViewById(R.id.highest);
        couponInfoContainer.setOnClickListener(this);
    }

    /**
     * Does nothing when the amount is unchanged. A new non-null amount first clears the selection,
     * which notifies listener with null. Then coupons are loaded if none are held yet; otherwise
     * the view is rebuilt from the held coupons.
     */
    public final void setInvestAmount(BigDecimal amount) {
        boolean changed = investAmount == null || BigDecimalUtils.isNotEqual(investAmount, amount);
        if (changed) {
            investAmount = amount;
            if (investAmount != null) {
                selectCoupon(null, false);
            }
            if (coupons == null) {
                if (useTerm) {
                    getPresenter(InvestCouponSelectPresenter.class).loadCouponsByTerm(projectId, investTerm, loanId, investAmount);
                } else {
                    getPresenter(InvestCouponSelectPresenter.class).loadCoupons(projectId, investAmount);
                }
            } else {
                refreshView();
            }
        }
    }

    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[]{
                new InvestCouponSelectPresenter(this)
        };
    }

    /**
     * Empty or missing coupons hide the whole box, and a single coupon is offered directly. With
     * several, the best coupon under the threshold rate decides the rest. If there is none, or no
     * amount, the highest offer is shown. Otherwise the strict best is selected, and if it differs
     * from the threshold best, a hint shows how much more to invest.
     */
    private void refreshView() {
        List<InvestCouponModel> coupons = this.coupons;
        BigDecimal zxfThresholdRate = this.zxfThresholdRate;
        if (coupons == null || coupons.isEmpty()) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        couponCountText.setText(getString(R.string.invest_coupon_coupon_count, coupons.size()));
        InvestCouponModel highestCoupon = getPresenter(InvestCouponSelectPresenter.class).selectDefaultCoupon(coupons);
        if (coupons.size() == 1) {
            couponInfoContainer.setVisibility(View.GONE);
            // Goes through selectCoupon, so a single coupon that is unsuitable or misses its
            // strict minimum is only rendered, not selected.
            selectCoupon(coupons.get(0), true);
        } else {
            couponInfoContainer.setVisibility(View.VISIBLE);
            InvestCouponModel coupon = getPresenter(InvestCouponSelectPresenter.class).selectBestCoupon(investAmount, coupons, zxfThresholdRate);
            if (investAmount == null || coupon == null) {
                selectCoupon(null, false);
                couponContainer.removeAllViews();
                recommendText.setVisibility(View.GONE);
                if (highestCoupon != null) {
                    highestText.setVisibility(View.VISIBLE);
                    switch (highestCoupon.getType()) {
                        case INTEREST_COUPON:
                            double rate = highestCoupon.getRate();
                            highestText.setText(getString(R.string.invest_coupon_highest_interest, NumberFormats.formatPlainAmount(getContext(), rate)));
                            break;
                        case DEDUCT_COUPON:
                            BigDecimal reduceAmount = highestCoupon.getDeductAmount();
                            highestText.setText(getString(R.string.invest_coupon_highest_reduce, AmountFormatUtils.formatWithWanUnit(getContext(), reduceAmount)));
                            break;
                    }
                } else {
                    highestText.setVisibility(View.GONE);
                }
            } else {
                highestText.setVisibility(View.GONE);
                // Rate ZERO applies the full minimums, so this is the coupon the current amount
                // actually qualifies for; the threshold pick above may qualify only thanks to the
                // rate.
                InvestCouponModel zeroRateCoupon = getPresenter(InvestCouponSelectPresenter.class).selectBestCoupon(investAmount, coupons, BigDecimal.ZERO);
                if (zeroRateCoupon != null) {
                    selectCoupon(zeroRateCoupon, true);
                } else {
                    selectCoupon(null, false);
                }
                // Example: with threshold rate 0.1, a deduct minimum of 10000 and an amount of
                // 9500, the threshold pick is this coupon but the strict pick is not, so the hint
                // shows 10000 - 9500 = 500 more to invest.
                if (zeroRateCoupon == null || zeroRateCoupon.getCouponId() != coupon.getCouponId()) {
                    recommendText.setVisibility(View.VISIBLE);
                    switch (coupon.getType()) {
                        case INTEREST_COUPON:
                            recommendText.setText(getString(R.string.invest_coupon_interest_tips,
                                    AmountFormatUtils
                                            .formatWithWanUnit(getContext(), BigDecimalUtils.subtract(coupon.getFloatAmountLowBoundary(),
                                                    investAmount)),
                                    NumberFormats.formatPlainAmount(getContext(), coupon.getRate())));
                            break;
                        case DEDUCT_COUPON:
                            recommendText.setText(getString(R.string.invest_coupon_deduct_tips,
                                    AmountFormatUtils
                                            .formatWithWanUnit(getContext(),
                                                    BigDecimalUtils.subtract(coupon.getInvestMinimumAmount(), investAmount)),
                                    AmountFormatUtils
                                            .formatWithWanUnit(getContext(), coupon.getDeductAmount())));
                            break;
                    }
                } else {
                    recommendText.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Replaces any coupon view shown with a fresh InvestCouponViewHolder for coupon, or leaves the
     * container empty for null. The tag lets onClick read the coupon back. selectedCoupon is
     * passed in, so it must be updated before this runs.
     */
    private void renderCoupon(InvestCouponModel coupon) {
        couponContainer.removeAllViews();
        currentCoupon = coupon;
        if (coupon != null) {
            InvestCouponViewHolder holder = new InvestCouponViewHolder(getContext(), couponContainer, investAmount, zxfThresholdRate, selectedCoupon, null);
            holder.data = coupon;
            holder.itemView.setTag(coupon);
            holder.bind();
            holder.itemView.setOnClickListener(this);
            couponContainer.addView(holder.itemView);
        }
    }

    /**
     * Unsuitable coupons, and those that fail isApplicable at rate ZERO, are shown but leave
     * selectedCoupon and listener untouched. Otherwise selectedCoupon becomes coupon when selected
     * is true and null when it is false, listener hears that value, and the coupon is rendered
     * with the new selection.
     */
    private void selectCoupon(InvestCouponModel coupon, boolean selected) {
        if (coupon != null) {
            if (!coupon.isSuitable()) {
                renderCoupon(coupon);
                return;
            }
            if (!getPresenter(InvestCouponSelectPresenter.class).isApplicable(investAmount, coupon, BigDecimal.ZERO)) {
                renderCoupon(coupon);
                return;
            }
        }
        selectedCoupon = selected ? coupon : null;
        if (listener != null) {
            listener.onCouponSelected(selectedCoupon);
        }
        renderCoupon(coupon);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The info row opens the full list dialog; any other click arrives from the rendered
        // coupon view, whose click listener renderCoupon sets.
        if (v.getId() == R.id.couponInfoContainer) {
            InvestCouponListDialogFragment dialog = new InvestCouponListDialogFragment();
            if (useTerm) {
                dialog.projectId = projectId;
                dialog.investTerm = investTerm;
                dialog.loanId = loanId;
                dialog.useTerm = true;
                dialog.selectedCoupon = selectedCoupon;
                dialog.amount = investAmount;
            } else {
                dialog.projectId = projectId;
                dialog.useTerm = false;
                dialog.selectedCoupon = selectedCoupon;
                dialog.amount = investAmount;
            }
            dialog.listener = this;
            FragmentManager fragmentManager = getChildFragmentManager();
            dialog.show(fragmentManager, "InvestCoupon");
            if (VdsAgent.isRightClass("com/solmero/lender/ui/presentation/coupon/investcoupon/view/InvestCouponListDialogFragment",
                    "show", "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                    "android/support/v4/app/DialogFragment")) {
                VdsAgent.showDialogFragment((android.support.v4.app.DialogFragment) (Object) dialog, fragmentManager, "InvestCoupon");
            }
        } else {
            // Toggles the view's selected state and selects or clears its tagged coupon to match.
            if (v.isEnabled()) {
                boolean selectedNow = v.isSelected();
                v.setSelected(!selectedNow);
                InvestCouponModel coupon = (InvestCouponModel) v.getTag();
                selectCoupon(coupon, !selectedNow);
            }
        }
    }

    @Override
    public final void onCouponsLoaded(CouponInvestAmountThresholdEntity threshold, List<InvestCouponModel> coupons) {
        this.coupons = coupons;
        // The rate comes from the first threshold entry only when the list is non-empty, that
        // entry's isValue is true and its custom field JSON exists; any other case gives ZERO.
        this.zxfThresholdRate = threshold != null && threshold.getList() != null && !threshold.getList().isEmpty() &&
                threshold.getList().get(0).isValue() && threshold.getList().get(0).getCustomFieldJson() != null ?
                threshold.getList().get(0).getCustomFieldJson().getRate() : BigDecimal.ZERO;
        refreshView();
    }

    @Override
    public final void onCouponSelected(InvestCouponModel coupon) {
        selectCoupon(coupon, true);
        if (listener != null) {
            listener.onCouponSelected(coupon);
        }
    }

}
