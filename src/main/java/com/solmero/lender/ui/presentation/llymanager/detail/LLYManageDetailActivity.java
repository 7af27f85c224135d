/*
 * Shows one plan's holding details. The activity reads a plan id from its launching intent and
 * asks LLYManageDetailPresenter to load the model. showDetail then fills the text, progress, date
 * and per-coupon rows. Scrolling the NestedScrollView drives a 0–10000 progress value that fades
 * in the toolbar, navigation icon and compose bar, blends the title and menu text colours, and
 * switches the status bar mode. Pull-to-refresh reloads through the same presenter, which ends the
 * gesture by calling stopRefreshing. Views are bound in onContentChanged, so every field-based
 * step depends on setContentView having run first.
 */
package com.solmero.lender.ui.presentation.llymanager.detail;

import android.animation.ArgbEvaluator;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmero.android.common.utils.ColorUtils2;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.android.format.NumberFormattable;
import com.solmero.android.format.FormatConfig;
import com.solmero.android.format.types.NumberFormatFactory;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.entity.invest.CouponType;
import com.solmero.lender.data.entity.lly.LLYManageDetailEntity;
import com.solmero.lender.domain.model.lly.LLYManageDetailModel;
import com.solmero.lender.format.NumberFormatter;
import com.solmero.lender.format.NumberFormats;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.product.loan.HoldProjectDetailActivity;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.record.LLYInvestRecordsActivity;
import com.solmero.lender.util.TouchAreaUtils;
import com.solmero.lender.widget.v3.BonusPopup;
import com.solmero.presentation.mvp.MVPActivity;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.widget.immersive.StatusBarHelper;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.solmero.widget.tab.alpha.LayerAlphaSetter;

import solmero.com.R;

import java.util.List;

/**
 * 用于查看理理赢投资计划的详情
 *
 */
public class LLYManageDetailActivity extends MVPActivity implements NestedScrollView.OnScrollChangeListener,
        View.OnClickListener,
        LLYManageDetailView,
        LenderRefreshLayout.PullListener,
        LenderRefreshLayout.OnRefreshStateChangeListener {

    @Res(R.id.toolbar)
    private Toolbar mToolbar;

    @Res(R.id.background)
    View mBackground;

    @Res(R.id.header)
    View mHeader;

    @Res(R.id.holdingAmount)
    private TextView mHoldingAmount;

    @Res(R.id.totalProfit)
    private TextView mTotalProfit;

    @Res(R.id.repaymentTerm)
    private TextView mRepaymentTerm;

    @Res(R.id.repaymentProgress)
    private ProgressBar mRepaymentProgress;

    @Res(R.id.interestRate)
    private TextView mInterestRate;

    @Res(R.id.nextRepaymentDate)
    private TextView mNextRepaymentDate;

    @Res(R.id.features)
    private TextView mFeatures;

    @Res(R.id.couponEarning)
    private TextView mCouponEarning;

    @Res(R.id.joinDate)
    private TextView mJoinDate;

    @Res(R.id.tuanInitPrincipal)
    private TextView mTuanInitPrincipal;

    @Res(R.id.tuanTotalGetPrincipal)
    private TextView mTuanTotalGetPrincipal;

    @Res(R.id.tuanInvestPrincipalReturn)
    private TextView mTuanInvestPrincipalReturn;
    
    @Res(R.id.tuanInvestReturnContainer)
    private LinearLayout mTuanInvestReturnContainer;

    @Res(R.id.scroll)
    private NestedScrollView mScroll;

    @Res(R.id.pull)
    private LenderRefreshLayout mPull;

    @Res(R.id.transactionHistory)
    private Button mTransactionHistory;

    @Res(R.id.composeToolBar)
    View mComposeToolbar;

    @Res(R.id.tuanCsHodingTips)
    private ImageView mTuanCsHodingTips;

    @Res(R.id.tuanCsHoldDetail)
    private TextView mTuanCsHoldDetail;

    @Res(R.id.repaymentDateTips)
    private View mRepaymentDateTips;

    //用于设置背景的透明度
    private LayerAlphaSetter skinTintHelper = new LayerAlphaSetter();
    /**
     * Interpolates the menu item text colour from colorStart toward colorEnd, using the same
     * scroll progress that drives the toolbar alpha.
     */
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    //背景的初始高度
    private int backgroundHeight;
    //Title沉浸模式时候的颜色
    private int immersiveTitleColor;
    //Title非沉浸模式时候的颜色
    private int titleColor;

    @Res(R.id.coupons)
    private ViewGroup mCoupons;

    /**
     * These are the ends of the menu text colour ramp. colorStart applies at the top of the page
     * and colorEnd once the header has scrolled fully out.
     */
    private int colorStart, colorEnd;

    /**
     * Cached from the last model shown so the transaction-history screen can be given the plan
     * name. It stays null until a detail has loaded.
     */
    private String planName;

    /**
     * 创建 LLYManageDetailActivity 入口Intent
     */
    public static Intent createIntent(long planId) {
        // Targets this activity by explicit component. The planId extra set here is what getPlanId
        // reads back.
        return new Intent()
                .setComponent(new ComponentName("solmero.com", LLYManageDetailActivity.class.getName()))
                .putExtra("planId", planId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lly_manage_detail);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Binds every @Res field from the content view. All later steps in this method use those
        // fields, so this must come first.
        ViewBinder.bind(this, findViewById(android.R.id.content));

        setSupportActionBar(mToolbar);
        mPull.setOnRefreshListener(this);
        mRepaymentDateTips.setOnClickListener(this);
        mPull.setOnRefreshStateChangeListener(this);
        mScroll.setOnScrollChangeListener(this);

        // Title colours are resolved through the skin resources, while the menu text endpoints
        // below come from ordinary resources.
        immersiveTitleColor = skin.support.content.res.SkinCompatResources.getColor(this, R.color.lender4_title_text_immersive);
        titleColor = skin.support.content.res.SkinCompatResources.getColor(this, R.color.lender4_title_text);

        colorStart = getResources().getColor(R.color.dr4_0_c0);
        colorEnd = getResources().getColor(R.color.dr4_0_c8);

        mToolbar.setNavigationIcon(R.drawable.ic_action_up);
        // Starts the navigation icon, toolbar and compose bar fully transparent, matching progress
        // 0 before any scroll event arrives.
        skinTintHelper.applyAlpha(mToolbar.getNavigationIcon(), 0);
        skinTintHelper.applyAlpha(mToolbar.getBackground(), 0);
        skinTintHelper.applyAlpha(mComposeToolbar.getBackground(), 0);
        // Records the layout height once. setBackgroundOffset subtracts from this saved value, so
        // offsets are absolute rather than cumulative.
        backgroundHeight = mBackground.getLayoutParams().height;

        // Posted rather than called directly so it runs on a later loop turn. By then the toolbar
        // has had a chance to add the menu item views that setMenuTextColor looks for.
        mToolbar.post(this::resetToolbarTextColor);
        mTransactionHistory.setOnClickListener(this);

        // First load runs without the pull-to-refresh flag; onRefresh sends the same request with
        // true.
        getPresenter(LLYManageDetailPresenter.class).loadDetail(false);
    }

    /**
     * Applies the progress-0 end of the menu colour ramp, which is exactly colorStart.
     */
    private void resetToolbarTextColor() {
        setMenuTextColor(((Integer) argbEvaluator
                .evaluate(0f, colorStart, colorEnd)).intValue());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the scroll-driven styling for the current offset, since the colours and status
        // bar mode are otherwise set only on scroll events. onScrollChange ignores the old
        // offsets, so zeros are enough.
        onScrollChange(mScroll, mScroll.getScrollX(), mScroll.getScrollY(), 0, 0);
    }

    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[]{new LLYManageDetailPresenter(this)};
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //滚动距离超过Header高度的三分之一进入沉浸模式
        int headerHeight = mHeader.getHeight();

        // This equals scrollY / headerHeight scaled to 0–10000 and clamped. With a header of 600
        // and scrollY 150, the result is 10000 - 450/600*10000 = 2500. Scrolling past 600 caps the
        // value at 10000, and overscroll above the top floors it at 0.
        int progress = (int) Math.min(10000, Math.max(0, 10000 - (headerHeight - scrollY) * 1f / headerHeight * 10000));

        skinTintHelper.applyAlpha(mToolbar.getBackground(), progress);
        skinTintHelper.applyAlpha(mToolbar.getNavigationIcon(), progress);
        skinTintHelper.applyAlpha(mComposeToolbar.getBackground(), progress);

        // Blends from immersiveTitleColor at progress 0 toward titleColor at 10000, using the
        // fraction progress/10000.
        mToolbar.setTitleTextColor(ColorUtils2.blendColors(immersiveTitleColor, titleColor, progress * 1f / 10000));
        
        // Uses raw scrollY rather than progress. With a 600 header, the dark status bar turns on
        // once scrollY exceeds 200.
        StatusBarHelper.setStatusBarDarkMode(this, headerHeight/3 < scrollY, false, false);

        setMenuTextColor(((Integer) argbEvaluator
                .evaluate(progress * 1f / 10000f, colorStart, colorEnd)).intValue());
    }

    @Override
    public final long getPlanId() {
        // Returns 0 when the intent carries no planId extra. The presenter forwards whatever this
        // returns to the service.
        return getIntent().getLongExtra("planId", 0);
    }

    @Override
    public final void showDetail(LLYManageDetailModel model) {
        // A null model changes nothing, leaving the previously shown content in place.
        if (model != null) {
            NumberFormatter formatter = SpanUtils.Formatters.getAmountFormatter();
            String holdingAmountFormat = formatter.formatAmount(model.getHoldingPrincipal());


            planName = model.getPlanName();
            mToolbar.setTitle(planName);
            mHoldingAmount.setText(holdingAmountFormat);
            String totalProfit = formatter.formatAmount(model.getTotalProfit());
            // Zero or negative profit shows the no-profit string instead of a formatted amount.
            if (DoubleMath.isGreaterThan(model.getTotalProfit(), 0)) {
                mTotalProfit.setText(totalProfit);
            } else {
                mTotalProfit.setText(R.string.tuan_no_profit);
            }

            mRepaymentTerm.setText(getString(R.string.lly_manage_detail_repayment_term,
                    model.getRepaymentTerm(), model.getTotalRepaymentTerm())
            );

            // Measured up front because the margin below needs the label's width before layout has
            // sized it. 5000 only sets an upper bound for that measurement.
            mRepaymentTerm.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) mRepaymentTerm.getLayoutParams());
            // Places the label's centre over the filled end of the bar. For a bar at left 40 and
            // width 300, with 12 terms, 4 paid and a 60-wide label, the margin is 40 - 30 +
            // 300/12*4 = 110. The division is integer, so the per-term width is truncated.
            marginLayoutParams.leftMargin = mRepaymentProgress.getLeft()
                    //文字居中
                    - mRepaymentTerm.getMeasuredWidth() / 2
                    + mRepaymentProgress.getWidth() / model.getTotalRepaymentTerm() * model.getRepaymentTerm();

            mRepaymentTerm.setLayoutParams(marginLayoutParams);

            // Max is set before progress so the progress value is applied against the new term
            // count.
            mRepaymentProgress.setMax(model.getTotalRepaymentTerm());
            mRepaymentProgress.setProgress(model.getRepaymentTerm());


            String paymentMethod = model.getPaymentMethod();
            mFeatures.setText(paymentMethod);
            // Hidden when StringUtils reports the payment method empty, so no blank tag takes up
            // space.
            mFeatures.setVisibility(StringUtils.isEmpty(paymentMethod) ? View.GONE : View.VISIBLE);

            // Skipped when the date is absent, which keeps whatever text the view already had.
            if (model.getNextRepaymentDate() != null) {
                FormatConfig.ConfigBuilder dateBuilder = NumberFormatFactory.create(model.getNextRepaymentDate())
                        .builder();
                dateBuilder.dateFlags = 7;
                mNextRepaymentDate.setText(((NumberFormattable) dateBuilder.build()).formatDate());
            }

            mTuanTotalGetPrincipal.setText(formatter.formatAmount(model.getTotalPrincipal()));
            mInterestRate.setText(NumberFormats.formatPlainAmount(this, model.getInterestRate()));

            if (model.getJoinDate() != null) {
                FormatConfig.ConfigBuilder dateBuilder = NumberFormatFactory.create(model.getJoinDate())
                        .builder();
                dateBuilder.dateFlags = 7;
                mJoinDate.setText(((NumberFormattable) dateBuilder.build()).formatDate());
            }

            mTuanInitPrincipal.setText(formatter.formatAmount(model.getInitialPrincipal()));
            mTuanInvestPrincipalReturn.setText(formatter.formatAmount(model.getRefundPrincipal()));
            // The refund row appears only when the refunded principal is above zero.
            mTuanInvestReturnContainer.setVisibility(DoubleMath.isLessOrEqual(model.getRefundPrincipal(),
                    0)?View.GONE : View.VISIBLE);

            // Cleared first so a refresh rebuilds the coupon rows instead of appending duplicates.
            mCoupons.removeAllViews();
            //Used Coupon
            List<LLYManageDetailEntity.UsedCoupon> usedCoupons = model.getUsedCoupons();
            if (usedCoupons != null) {
                LayoutInflater inflater = getLayoutInflater();
                // Each row is inflated without attaching and added only after its type is handled.
                // A coupon with a null type, or a type other than deduct or interest, is never
                // added.
                for (LLYManageDetailEntity.UsedCoupon coupon : usedCoupons) {
                    View usedCouponLayout = inflater.inflate(R.layout.layout_lly_manage_used_coupon_list_item,
                            mCoupons, false);
                    TextView usedCoupon = (TextView) usedCouponLayout.findViewById(R.id.usedCoupon);
                    View couponDetailGroup = usedCouponLayout.findViewById(R.id.couponDetailGroup);
                    View returnFeeGroup = usedCouponLayout.findViewById(R.id.returnFeeGroup);

                    CouponType couponType = coupon.getCouponType();
                    if (couponType != null) {
                        // Deduct coupons show only the deducted amount, with both detail groups
                        // hidden.
                        if (couponType == CouponType.DEDUCT_COUPON) {
                            couponDetailGroup.setVisibility(View.GONE);
                            returnFeeGroup.setVisibility(View.GONE);
                            usedCoupon.setText(getString(R.string.lly_manage_detail_coupon_deduct_amount,
                                    formatter.formatAmount(coupon.getDeductAmount())));
                        } else if (couponType == CouponType.INTEREST_COUPON) {
                            couponDetailGroup.setVisibility(View.VISIBLE);
                            usedCoupon.setText(getString(R.string.lly_manage_detail_coupon_interest_amount,
                                    NumberFormats.formatPlainAmount(this, coupon.getRate())));
                            TextView estimateReturnFee = (TextView) usedCouponLayout.findViewById(R.id.estimateReturnFee);
                            TextView returnFee = (TextView) usedCouponLayout.findViewById(R.id.returnFee);
                            estimateReturnFee.setText(formatter.formatAmount(coupon.getExpectedBonusInterest()));
                            returnFee.setText(formatter.formatAmount(coupon.getInterestCouponInUseProfit()));
                            // The in-use profit group hides when that profit equals 0, while the
                            // expected-interest line stays visible.
                            returnFeeGroup.setVisibility(DoubleMath.isEqual(coupon.getInterestCouponInUseProfit(), 0)
                                    ? View.GONE : View.VISIBLE);
                        } else {
                            // Unrecognised types skip addView, so the inflated row is discarded.
                            continue;
                        }
                        mCoupons.addView(usedCouponLayout);
                    }
                }
            }
            
            //持有标的提示
            TouchAreaUtils.expandTouchAreaDefault(mTuanCsHodingTips);
            // These listeners are set on every showDetail call, each replacing the previous one,
            // and only after a non-null model has arrived.
            mTuanCsHodingTips.setOnClickListener(v -> this.showHoldingNote(v));
            
            //持有标的详情
            TouchAreaUtils.expandTouchAreaDefault(mTuanCsHoldDetail);
            mTuanCsHoldDetail.setOnClickListener(this::openHoldDetail);
        }
    }

    private void showHoldingNote(View v) {
        // Shows the holding note in a popup anchored to the tapped tip icon.
        new BonusPopup(this).setContentTextResFlat(R.string.pmd_holding_note)
                .setAnchorView(v)
                .show();
    }

    private void openHoldDetail(View v) {
        // Opens the holding detail for the same plan id this screen was launched with.
        startActivity(HoldProjectDetailActivity.createIntent(this, getPlanId()));
    }

    @Override
    public void stopRefreshing() {
        // Called from the presenter's finish step of each load, so it runs for the first load as
        // well as for pulls.
        mPull.finishRefresh();
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback refreshCallback) {
        // No paging: the refresh layout never offers load-more.
        return false;
    }

    @Override
    public final void onRefresh(boolean refreshing) {
        // Reloads with the pull flag set; the presenter ends the gesture through stopRefreshing.
        getPresenter(LLYManageDetailPresenter.class).loadDetail(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.repaymentDateTips:
                //SmartBonus
                new BonusPopup(this).setAnchorView(v)
                        .setContentTextRes(R.string.lly_manage_detail_next_repayment_date_tips)
                        .show();
                break;
            case R.id.transactionHistory:
                Intent intent = new Intent(this, LLYInvestRecordsActivity.class);
                intent.putExtra("planId", getPlanId());
                // planName is still null if the detail has not loaded yet.
                intent.putExtra("planName", planName);
                startActivity(intent);
                break;
            // Other clicks are ignored.
            default:
        }
    }

    @Override
    public final void setBackgroundOffset(int offset) {
        ViewGroup.LayoutParams layoutParams = mBackground.getLayoutParams();
        // With a saved height of 400 and an offset of 50, the background becomes 350; an offset of
        // 0 restores the saved height.
        layoutParams.height = backgroundHeight - offset;
        mBackground.setLayoutParams(layoutParams);
    }

    private void setMenuTextColor(int color) {
        // Finds the first ActionMenuView among the toolbar's children and recolours only its
        // ActionMenuItemView children. It returns quietly when no menu view exists yet, and other
        // child views keep their colour.
        int childCount = mToolbar.getChildCount();
        ActionMenuView actionMenuView = null;
        for (int i = 0; i < childCount; i++) {
            View childAt = mToolbar.getChildAt(i);
            if (childAt instanceof ActionMenuView) {
                actionMenuView = ((ActionMenuView) childAt);
                break;
            }
        }
        if (actionMenuView == null) {
            return;
        }
        childCount = actionMenuView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = actionMenuView.getChildAt(i);
            if (childAt instanceof ActionMenuItemView) {
                ((ActionMenuItemView) childAt).setTextColor(color);
            }
        }
    }
}
