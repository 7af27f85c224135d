/*
 * Shows the result of a submitted investment. onCreate reads the plan, loan and amount from the
 * launching Intent, plays the success animation and asks the presenter to load the result. The
 * presenter answers through showInvestModel, and through showLottery after the tip is tapped.
 * showInvestModel fills the first-investment block, the reinvest notice, the numbered timeline and
 * a growth-value toast, then shows either the lottery ticket or one banner. A delayed runnable
 * posted on the decor view fires thirty minutes after creation unless onDestroy removes it. Share
 * results for the two WeiXin actions arrive through the event bus, which is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.solmero.lender.ui.presentation.investment.plan;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.TintContextWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.solmero.android.common.EventBus;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.animation.ResultAnimator;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.data.entity.LotteryEntity;
import com.solmero.lender.data.entity.credentials.VipProfileEntity;
import com.solmero.lender.domain.model.invest.InvestSnapshot;
import com.solmero.lender.domain.model.invest.NamedOption;
import com.solmero.lender.domain.model.invest.StringPair;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.homepage.BannerItemWrapper;
import com.solmero.lender.ui.presentation.investment.plan.presenter.InvestPlanPresenter;
import com.solmero.lender.ui.presentation.investment.plan.view.LotteryView;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.summary.TuanManagerActivity;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;
import com.solmero.lender.widget.LotteryTicket;
import com.solmero.lender.widget.v3.LinearMilestoneIndicator;
import com.solmero.lender.widget.v3.ToastHelper;
import com.solmero.videoplayer.library.activity.VideoPlayerActivity;
import com.solmero.widget.banner.LenderBanner;
import com.solmero.widget.toast.CustomToast;
import com.growingio.android.sdk.agent.VdsAgent;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 投资结果展示页面.
 *
 */
public class InvestSuccessActivity extends AppActivity implements LotteryView, LenderBanner.OnBannerClickListener {
    /**
     * 标识投资的理财计划Id.
     */
    protected long planId;

    /**
     * 标识投资的贷款项目名称.
     */
    protected String loanName;

    /**
     * 投资金额.
     */
    protected double investAmount;

    /**
     * 标识投资的理财计划类型.
     */
    private String investPlanType;
    /**
     * 理财计划在列表中的位置.
     */
    private int position;
    /**
     * 埋点数据源.
     */
    private String source;
    /**
     * Read from the "lpId" extra, -1 when absent, and passed to loadInvestModel together with
     * planId.
     */
    protected long lpId;
    /**
     * 投资后的流程展示Presenter
     */
    private InvestPlanPresenter presenter;
    /**
     * Holds the last non-null result given to showInvestModel; a null result leaves the previous
     * value in place.
     */
    private InvestSnapshot investResult;
    /**
     * Set from the "extra_plan_firstInvest" extra, default false; it is used only to decide
     * whether the reinvest notice shows.
     */
    boolean firstInvest;


    /**
     * One instance is kept for the activity's lifetime so that removeCallbacks in onDestroy
     * matches the exact object posted in onCreate; a new lambda there would not match and could
     * not be removed.
     */
    private final Runnable refreshRunnable = () -> isFinishingNow();

    /**
     * Banner.
     */
    private LenderBanner banner;

    /**
     * 奖券容器.
     */
    private View ticketContainer;

    /**
     * 奖券.
     */
    private LotteryTicket ticket;
    /**
     * Tappable hint beside the ticket; tapping it hides it and requests the lottery result.
     */
    private View ticketTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.activity_invest_rst);
        Intent intent = getIntent();
        // Missing extras fall back to -1 for the ids and 0 for the amount, so the success text
        // would then show a zero amount.
        lpId = intent.getLongExtra("lpId", -1);
        planId = intent.getLongExtra("planId", -1);
        loanName = intent.getStringExtra("loanName");
        investAmount = intent.getDoubleExtra("investAmount", 0);
        investPlanType = intent.getStringExtra("investPlanType");
        position = intent.getIntExtra("position", -1);
        source = intent.getStringExtra("source");
        firstInvest = intent.getBooleanExtra("extra_plan_firstInvest", false);
        // The presenter comes from the overridable factory and is bound to this view before
        // loadInvestModel runs, so its callbacks have a target.
        presenter = onPasswordChanged();
        presenter.setView(this);

        GrowingIoUtils.setPageVariable2(this, "InvestSuccess", loanName);

        Button finishButton = (Button) findViewById(R.id.btnFinish);
        finishButton.setOnClickListener(v -> onFinishClicked(v));


        TextView successTip = (TextView) findViewById(R.id.txtInvestAmount);
        // The amount is formatted by the shared amount formatter and inserted into the
        // invest_submitSuccess template.
        successTip.setText(getString(R.string.invest_submitSuccess, SpanUtils.Formatters.getAmountFormatter().format(investAmount)));
        GrowingIoUtils.ignoreView(successTip);

        // The animation area is a square: left and top come from margin dimensions, and right and
        // bottom each add the icon size, so left 30px, top 60px and size 90px give
        // (30,60)-(120,150).
        Rect animationRect = new Rect();
        animationRect.left = getResources().getDimensionPixelSize(R.dimen.p_add_10);
        animationRect.top = getResources().getDimensionPixelSize(R.dimen.debtsellresult_margin_top);
        animationRect.right = animationRect.left + getResources().getDimensionPixelSize(R.dimen.debtsellresult_success_icon_size);
        animationRect.bottom = animationRect.top + getResources().getDimensionPixelSize(R.dimen.debtsellresult_success_icon_size);
        ResultAnimator.playResultAnimation(this, "resultpage/success.json", animationRect);

        banner = (LenderBanner) findViewById(R.id.cyclicBanner);
        ticketContainer = findViewById(R.id.ticket_container);
        ticketTips = findViewById(R.id.ticket_tips);
        ticket = (LotteryTicket) findViewById(R.id.ticket);

        // The last argument is true only when the account has a non-empty avatar URL; the result
        // comes back later through showInvestModel.
        presenter.loadInvestModel(AccountUtils.getAid(), planId, lpId, investAmount, StringUtils.isNotEmpty(AccountUtils.getAvatarUrl()));


        // 半小时后执行一次
        final Runnable timeoutRunnable = refreshRunnable;
        // View.postDelayed queues the runnable until the decor view is attached to a window.
        final View decorView = getWindow().getDecorView();
        // 30 * 60 * 1000 = 1,800,000 ms, so isFinishingNow runs once after thirty minutes unless
        // onDestroy removes the runnable first.
        decorView.postDelayed(timeoutRunnable, 30 * 60 * 1000L);

        AnalyticsTracker.logProductDisplay("B1144", "P1036", planId, position, source);
        // Registering here pairs with the unregister in onDestroy; result(Intent) receives posts
        // only in between.
        EventBus.register(this);
    }

    /**
     * 创建对应的presenter
     *
     * @return 对应的presenter
     */
    protected InvestPlanPresenter onPasswordChanged() {
        // Subclasses may override this to supply another presenter; onCreate calls it once and
        // binds the view to what it returns.
        return new InvestPlanPresenter(getUiBinder(), getAppComponent());
    }

    @Override
    public final boolean onBackFinish() {
        // Back goes to the account root route instead of the previous screen, as the finish button
        // does, but logs no click event; it returns true.
        RouteNavigator.navigate(this, "dr-lender://root/account", null);
        finish();
        return true;
    }

    private void onFinishClicked(View v) {
        // The click is logged before the route change and finish.
        AnalyticsTracker.logProductClickAtPosition("B1119", "P1036", planId, position, source);
        RouteNavigator.navigate(this, "dr-lender://root/account", null);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public final void showInvestModel(InvestSnapshot result) {
        // A null result leaves the screen and investResult unchanged.
        if (result == null) {
            return;
        }
        investResult = result;
        final StringPair pair = result.pair;
        // 定投首投信息
        final View dxContainer = findViewById(R.id.dxContainer);
        if (pair == null) {
            dxContainer.setVisibility(View.GONE);
        } else {
            dxContainer.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.dxTitle)).setText(pair.key);
            ((TextView) findViewById(R.id.dxTips)).setText(pair.value);
        }
        String cateCode = result.text;
        LinearLayout reInvestContainer = (LinearLayout) findViewById(R.id.reInvestContainer);
        // The reinvest notice shows only when the first-investment block is hidden, the Intent
        // marked a first investment and the result text is REINVEST. For example, a null pair with
        // firstInvest true and REINVEST shows it, but any non-null pair hides it.
        if (dxContainer.getVisibility() != View.VISIBLE && firstInvest && "REINVEST".equals(cateCode)) {
            reInvestContainer.setVisibility(View.VISIBLE);
        } else {
            reInvestContainer.setVisibility(View.GONE);
        }
        // 投资时间线
        final ArrayList<NamedOption> coupons = result.coupons;
        // With no coupons, the timeline keeps whatever visibility the layout gives it. Each option
        // becomes a milestone labelled with its 1-based index, so three options give steps "1",
        // "2" and "3".
        if (!CollectionUtils.isEmpty(coupons)) {
            final int len = coupons.size();
            MilestoneAdapter.MilestoneItem[] items = new MilestoneAdapter.MilestoneItem[len];
            NamedOption option;
            for (int i = 0; i < len; i++) {
                option = coupons.get(i);
                items[i] = new MilestoneAdapter.MilestoneItem(Integer.toString(i + 1), option.key,
                        option.value);
            }
            MilestoneAdapter adapter = new MilestoneAdapter(items);
            adapter.notifyDataSetChanged();
            LinearMilestoneIndicator timeline = (LinearMilestoneIndicator) findViewById(R.id.investTimeline);
            timeline.setVisibility(View.VISIBLE);
            timeline.setAdapter(adapter);
            // Observers are notified again after the adapter has been set on the timeline.
            adapter.observable.dispatchChanged();
        }

        // 用户成长信息
        VipProfileEntity profileEntity = result.vipProfile;
        if (profileEntity != null) {
            final long oldBonusPoint = AccountUtils.getBonusPoint();
            // The toast appears only on an increase and shows the difference: stored 120 and new
            // 150 show 30. The profile is then saved, so the next comparison starts from 150.
            if (profileEntity.getBonusPoint() > oldBonusPoint) {
                ToastHelper.showDefaultToast(this, getString(R.string.main_growthValue, profileEntity.getBonusPoint() - oldBonusPoint));
            }
            AccountUtils.saveVipProfile(profileEntity);
        }

        String tips = result.message;

        BannersContent bannersContent = result.banners;
        // A non-empty message takes priority over banners: the ticket shows disabled and the
        // banner is hidden. When neither branch applies, both views keep their current visibility.
        if (StringUtils.isNotEmpty(tips)) {
            ticketContainer.setVisibility(View.VISIBLE);

            banner.setVisibility(View.GONE);
            ticket.setEnabled(false);
            // The lambda captures the tips string and passes it to the presenter when the hint is
            // tapped.
            ticketTips.setOnClickListener(v -> onTipClicked(tips, v));
        } else if (bannersContent != null && bannersContent.getBanners() != null && !bannersContent.getBanners().isEmpty()) {
            banner.setVisibility(View.VISIBLE);
            ticketContainer.setVisibility(View.GONE);

            banner.setPlaceHolderDrawable(new ColorDrawable(getResources().getColor(R.color.white_notranslucence)));
            banner.setAdjustViewBounds(true);
            banner.setOnBannerClickListener(this);
            List<BannersContent.BannerItem> items = bannersContent.getBanners();
            // Only the first banner item is shown, even when the content holds several.
            List<BannerItemWrapper> banners = new ArrayList<>(1);
            if (CollectionUtils.isNotEmpty(items)) {
                banners.add(new BannerItemWrapper(items.get(0)));
            }
            banner.setBannerItems(banners);
        }
    }

    @Override
    public final void onBannerClick(Object bannerItem, View page, int position) {
        // The cast depends on setBannerItems receiving only BannerItemWrapper objects, which is
        // what showInvestModel supplies.
        BannerItemWrapper bannerItemWrapper = (BannerItemWrapper) bannerItem;
        String link = bannerItemWrapper.bannerItem.getLink();
        // A banner with an empty link does nothing when clicked.
        if (!StringUtils.isEmpty(link)) {
            String name = bannerItemWrapper.bannerItem.getName();
            String description = bannerItemWrapper.bannerItem.getDescription();
            Context pageContext = page.getContext();
            // The tint wrapper is unwrapped so the Activity check below sees the underlying
            // activity.
            if (pageContext instanceof TintContextWrapper) {
                pageContext = ((TintContextWrapper) pageContext).getBaseContext();
            }
            // Video banners open the player with a shared-element transition named videoShare,
            // which needs an Activity. Other banners, or any banner with a non-Activity context,
            // go through the router with a web parameter built from the link, name and
            // description.
            if (bannerItemWrapper.isVideoBanner() && pageContext instanceof Activity) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) pageContext, page, "videoShare");
                pageContext.startActivity(VideoPlayerActivity.createIntent(pageContext, link), options.toBundle());
            } else {
                RouteNavigator.navigate(pageContext, link, WebParam.newInstance(link, name, link, "", description));
            }
        }
    }

    /**
     * 显示出奖品.
     *
     * @param lottery 奖品
     */
    @Override
    public final void showLottery(LotteryEntity lottery) {
        // Enabling the ticket here reverses the disabled state set when the tip was shown.
        ticket.setEnabled(true);
        // A missing or unavailable prize shows the no-prize text and no secondary line.
        if (lottery == null || !lottery.isAvailable()) {
            ticket.setPrimaryText(getString(R.string.lottery_ticket_no_prize));
            ticket.setSecondaryText(null);
        } else {
            ticket.setPrimaryText(lottery.getPrizeName());
            String type = lottery.getPrizeType();
            // The three known prize types each map to a label; any other type, including null,
            // clears the secondary text.
            if ("DR_COIN".equals(type)) {
                ticket.setSecondaryText(getString(R.string.lottery_ticket_prize_type_dr_coin));
            } else if ("VIRTUAL_COUPON".equals(type)) {
                ticket.setSecondaryText(getString(R.string.lottery_ticket_prize_type_virtual_coupon));
            } else if ("VOUCHER_GIFT".equals(type)) {
                ticket.setSecondaryText(getString(R.string.lottery_ticket_prize_type_voucher_gift));
            } else {
                ticket.setSecondaryText(null);
            }
        }
    }

    private void onTipClicked(String tip, View v) {
        // A view set to GONE takes no clicks, so the lottery is requested at most once from this
        // hint.
        ticketTips.setVisibility(View.GONE);
        presenter.loadLottery(tip);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check is needed because presenter is assigned only partway through onCreate.
        if (presenter != null) {
            presenter.detachView();
        }
        final Runnable timeoutRunnable = refreshRunnable;
        // Removes the same instance that onCreate posted, whether still queued or already handed
        // to the window's handler.
        getWindow().getDecorView().removeCallbacks(timeoutRunnable);
        EventBus.unregister(this);
    }

    @Subscribe
    public void result(Intent intent) {
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        // Only the two WeiXin share actions are handled; any other Intent posted on the bus is
        // ignored.
        if ("WeiXin".equals(action)
                || "WeiXinZone".equals(action)) {
            final String res = intent.getStringExtra("RESPONSE");
            // Starting at Integer.MIN_VALUE makes a missing or malformed RESPONSE fail the zero
            // check below; a parsed object with no status field gives 0 from optInt and counts as
            // success.
            int status = Integer.MIN_VALUE;
            try {
                JSONObject obj = new JSONObject(res);
                status = obj.optInt("status");
            } catch (Exception e) {
                // JSONObject convert error!
            }
            // Only status 0 counts as a successful share and shows the toast.
            if (status != 0) {
                return;
            }
            CustomToast toast = CustomToast.makeStyledText(this, getString(R.string.invest_bonus_label_share_success),
                    Toast.LENGTH_SHORT,
                    CustomToast.THEME_TOAST_SUCCESS);
            toast.show();
            // Of the four GrowingIO type checks, the first that matches passes the shown object to
            // that type's VdsAgent hook, and the shown flag stops the later checks.
            boolean shown = false;
            if (VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) toast);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) toast);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) toast);
                shown = true;
            }
            if (!shown && VdsAgent.isRightClass("com/solmero/widget/toast/LenderToast", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) toast);
            }
        }
    }

    /**
     * Called by the thirty-minute post: it calls goBack, then opens TuanManagerActivity only when
     * the resumed flag is set.
     */
    private void isFinishingNow() {
        goBack();
        if (resumed) {
            startActivity(new Intent(this, TuanManagerActivity.class));
        }
    }
}
