/*
 * Builds the app's route table: each call pairs a dr-lender uri string with a RouteInfo naming the
 * screen class and, where needed, the typed parameters that route declares. Keys are written as
 * scheme, "://", host and path with no query, the same shape RouteMapper.toKey produces. Several
 * routes reuse planId, always typed long, but each RouteInfo keeps its own name set, and adding
 * one name twice to a RouteInfo throws IllegalStateException while the table is built.
 */
package com.solmero.lender.router;

import com.solmero.lender.router.RouteInfo.RouteParam;
import com.solmero.lender.ui.newui.monthlyBill.MonthlyBillActivity;
import com.solmero.lender.ui.presentation.assetmgr.debtsell.map.DebtSellActivity;
import com.solmero.lender.ui.presentation.coupon.packagecoupon.view.CouponPackageActivity;
import com.solmero.lender.ui.presentation.deposit.openaccount.RouterOpenAccountActivity;
import com.solmero.lender.ui.presentation.deposit.tradekey.TradeKeyFreeDialogActivity;
import com.solmero.lender.ui.presentation.html.ImagePickerActiivty;
import com.solmero.lender.ui.presentation.investment.plan.InvestmentActivity;
import com.solmero.lender.ui.presentation.llymanager.LLYManagerActivity;
import com.solmero.lender.ui.presentation.order.giftplan.GiftPlanOrderManagerActivity;
import com.solmero.lender.ui.presentation.order.loan.LoanOrderManagerActivity;
import com.solmero.lender.ui.presentation.portal.PortalActivity;
import com.solmero.lender.ui.presentation.product.detail.ProductDetailActivity;
import com.solmero.lender.ui.presentation.product.detail.TransferCollectionDetailActivity;
import com.solmero.lender.ui.presentation.product.transfer.ProductInvestCheckActivity;
import com.solmero.lender.ui.presentation.profitdetail.presentation.AccProfitActivity;
import com.solmero.lender.ui.presentation.reactnative.RnWebActivity;
import com.solmero.lender.ui.presentation.skin.presentation.SkinManageActivity;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.detail.TuanDetailActivity;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.record.TuanInvestRecordsActivity;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.summary.TuanManagerActivity;
import com.solmero.lender.ui.presentation.usercenter.InvitedActivity;
import com.solmero.lender.ui.presentation.usercenter.account.AuthRegisterDemonActivity;
import com.solmero.lender.ui.presentation.usercenter.experience.ExperienceAmountActivity;
import com.solmero.lender.ui.presentation.usercenter.signin.SignInActivity;
import com.solmero.lender.ui.presentation.userservice.UserMsgActivity;
import com.solmero.lender.ui.presentation.wallet.recharge.PaymentMethodsDialog;
import com.solmero.lender.ui.presentation.wallet.recharge.RechargeActivity;
import com.solmero.lender.ui.presentation.wmc.assets.AssetDetailActivity;
import com.solmero.lender.ui.presentation.wmc.assets.EarningsReportTTZActivity;
import com.solmero.lender.ui.presentation.wmc.assets.ProfitDailyDetailActivity;
import com.solmero.lender.ui.presentation.wmc.assets.ProfitTotalDetailActivity;
import com.solmero.lender.ui.presentation.wmc.transaction.TransactionHistoryActivity;
import com.solmero.lender.v3.ui.news.AnnouncementActivity;
import com.solmero.lender.ui.personalcenter.AvatarChangeActivity;
import com.solmero.lender.v3.ui.settings.Evaluation.MyConsultantActivity;
import com.solmero.lender.v3.ui.settings.SettingsWeixinGuardVIP;

/**
 * 基于Rocket的路由的配置Class
 */
public final class RocketRouterConfiguration extends AbstractConfiguration {

    /**
     * Registers every route in a single pass; a route with no parameters gets a bare RouteInfo
     * whose getParams returns null.
     */
    @Override
    public final void registerRoutes() {
        //common
        //投资月报
        register("dr-lender://monthlyReport", new RouteInfo(MonthlyBillActivity.class));

        //我的
        //借款订单
        register("dr-lender://plans/loan/manager", new RouteInfo(LoanOrderManagerActivity.class));

        //预约理财
        register("dr-lender://plans/honour/manager", new RouteInfo(GiftPlanOrderManagerActivity.class));

        //皮肤列表
        register("dr-lender://skinList", new RouteInfo(SkinManageActivity.class));

        //交易密码管理
        register("dr-lender://deposit/tradekeyfree", new RouteInfo(TradeKeyFreeDialogActivity.class));

        /** 存管标识开户 */
        register("dr-lender://deposit/openaccount", new RouteInfo(RouterOpenAccountActivity.class));

        // The invest route declares six parameters; RouteInfo keeps them in a TreeMap, so
        // getParams lists them by name as couponId, investAmount, planId, position, source,
        // storyIds, not in the order added here.
        RouteInfo investRoute = new RouteInfo(InvestmentActivity.class);
        // Each addParam returns the same RouteInfo, so this chain fills investRoute itself before
        // it is registered.
        investRoute.addParam(new RouteParam("planId", long.class))
                .addParam(new RouteParam("couponId", String.class))
                .addParam(new RouteParam("investAmount", double.class))
                .addParam(new RouteParam("storyIds", String.class))
                .addParam(new RouteParam("position", int.class))
                .addParam(new RouteParam("source", String.class));
        register("dr-lender://invest", investRoute);
        //免费体验卡
        register("dr-lender://virtualPrincipal", new RouteInfo(ExperienceAmountActivity.class));

        register("dr-lender://signin", new RouteInfo(SignInActivity.class));
        // IsFromUserGuide starts with a capital letter; names are compared exactly, so
        // isFromUserGuide would be a different parameter.
        RouteInfo registerRoute = new RouteInfo(AuthRegisterDemonActivity.class);
        registerRoute.addParam(new RouteParam("IsFromUserGuide", boolean.class));
        register("dr-lender://register", registerRoute);
        register("dr-lender://invitation", new RouteInfo(InvitedActivity.class));

        // tuanInvestRecord and tuanDetailRoute declare the same planId and planName pair as
        // separate RouteInfo objects, so changing one route's parameters leaves the other
        // untouched.
        RouteInfo tuanInvestRecord = new RouteInfo(TuanInvestRecordsActivity.class);
        tuanInvestRecord.addParam(new RouteParam("planId", long.class))
                .addParam(new RouteParam("planName", String.class));
        // Keys are compared as plain strings, so a path spelled plans/ttz/InvestRecord would form
        // a different key from this one.
        register("dr-lender://plans/TTZ/InvestRecord", tuanInvestRecord);

        RouteInfo tuanDetailRoute = new RouteInfo(TuanDetailActivity.class);
        tuanDetailRoute.addParam(new RouteParam("planId", long.class))
                .addParam(new RouteParam("planName", String.class));
        register("dr-lender://plans/TTZ/manager/detail", tuanDetailRoute);
        register("dr-lender://plans/TTZ/manager", new RouteInfo(TuanManagerActivity.class));
        //活动和公告的图片展示页
        RouteInfo imagePickEditRoute = new RouteInfo(ImagePickerActiivty.class);
        imagePickEditRoute.addParam(new RouteParam("sourceType", String.class));
        register("dr-lender://service/imagePicker", imagePickEditRoute);
        //我的优惠券
        register("dr-lender://coupons", new RouteInfo(CouponPackageActivity.class));
        // investCheck mixes long ids with a String loanType and a double amount; by name its
        // parameters list as amount, loanId, loanType, planId, portfolioDetailId.
        RouteInfo investCheck = new RouteInfo(ProductInvestCheckActivity.class);
        investCheck.addParam(new RouteParam("planId", long.class))
                .addParam(new RouteParam("loanId", long.class))
                .addParam(new RouteParam("loanType", String.class))
                .addParam(new RouteParam("portfolioDetailId", long.class))
                .addParam(new RouteParam("amount", double.class));
        register("dr-lender://invest/check", investCheck);

        //LL转让包详情
        RouteInfo transferCollectionDetail = new RouteInfo(TransferCollectionDetailActivity.class);
        // transferPackageId and strategyId are declared as String while planId stays long.
        transferCollectionDetail.addParam(new RouteParam("planId", long.class))
                .addParam(new RouteParam("transferPackageId", String.class))
                .addParam(new RouteParam("strategyId", String.class));
        register("dr-lender://plans/TTZ/transferPackDetail", transferCollectionDetail);

        RouteInfo productDetailRoute = new RouteInfo(ProductDetailActivity.class);
        productDetailRoute.addParam(new RouteParam("planId", long.class));
        register("dr-lender://plans/TTZ/detail", productDetailRoute);

        // The six routes from user/message to user/profit/daily-detail declare no parameters.
        register("dr-lender://user/message", new RouteInfo(UserMsgActivity.class));
        register("dr-lender://plans/LLY/manager", new RouteInfo(LLYManagerActivity.class));
        register("dr-lender://transactions", new RouteInfo(TransactionHistoryActivity.class));
        register("dr-lender://user/profit/total-detail", new RouteInfo(ProfitTotalDetailActivity.class));
        register("dr-lender://user/asset/detail", new RouteInfo(AssetDetailActivity.class));
        register("dr-lender://user/profit/daily-detail", new RouteInfo(ProfitDailyDetailActivity.class));
        // profitDetail pairs a double totalProfit with a String planType; getParams lists planType
        // first because names sort alphabetically.
        RouteInfo profitDetail = new RouteInfo(EarningsReportTTZActivity.class);
        profitDetail.addParam(new RouteParam("totalProfit", double.class))
                .addParam(new RouteParam("planType", String.class));
        register("dr-lender://plans/TTZ/profitDetail", profitDetail);
        // The recharge component declares no parameters, while payment below declares two.
        register("dr-lender://component/recharge", new RouteInfo(RechargeActivity.class));
        // Names and types are per route. This route uses the lower-case key loanid, while
        // investCheck has loanId; both take amount as a double.
        RouteInfo payment = new RouteInfo(PaymentMethodsDialog.class);
        payment.addParam(new RouteParam("amount", double.class))
                .addParam(new RouteParam("loanid", String.class));
        register("dr-lender://component/payment", payment);
        RouteInfo accProfit = new RouteInfo(AccProfitActivity.class);
        accProfit.addParam(new RouteParam("planId", long.class));
        register("dr-lender://plans/TTZ/planEarning", accProfit);
        // debtsellMap takes two long ids; getParams returns lpId before planId because the names
        // sort that way.
        RouteInfo debtsellMap = new RouteInfo(DebtSellActivity.class);
        debtsellMap.addParam(new RouteParam("planId", long.class))
                    .addParam(new RouteParam("lpId", long.class));

        register("dr-lender://transfer", debtsellMap);
        //rn跳转规则dr-lender://web/rn?appName=payDetails&initPage=TTZ-planId
        RouteInfo routeRN = new RouteInfo(RnWebActivity.class);
        // Both parameters here are Strings, listed by getParams as appName then initPage.
        routeRN.addParam(new RouteParam("appName", String.class))
               .addParam(new RouteParam("initPage", String.class));
        register("dr-lender://web/rn", routeRN);
        // wechat, announcement and setAvatar map straight to their classes with no declared
        // parameters.
        register("dr-lender://wechat", new RouteInfo(SettingsWeixinGuardVIP.class));

        // These two separate addParam calls fill the same RouteInfo just as a chain would,
        // declaring a long consultantId and a boolean formOtherConsultPage.
        RouteInfo myConsultantActivity = new RouteInfo(MyConsultantActivity.class);
        myConsultantActivity.addParam(new RouteParam("consultantId", long.class));
        myConsultantActivity.addParam(new RouteParam("formOtherConsultPage", boolean.class));
        register("dr-lender://financialAdvisor", myConsultantActivity);
        register("dr-lender://announcement", new RouteInfo(AnnouncementActivity.class));
        register("dr-lender://setAvatar", new RouteInfo(AvatarChangeActivity.class));

        // One RouteInfo with a String type parameter is shared by all four root keys, so home,
        // products, discovery and account all target PortalActivity; adding a parameter to
        // portalRoute would change all four.
        RouteInfo portalRoute = new RouteInfo(PortalActivity.class);
        portalRoute.addParam(new RouteParam("type", String.class));
        register("dr-lender://root/home", portalRoute);
        register("dr-lender://root/products", portalRoute);
        register("dr-lender://root/discovery", portalRoute);
        register("dr-lender://root/account", portalRoute);
    }
}
