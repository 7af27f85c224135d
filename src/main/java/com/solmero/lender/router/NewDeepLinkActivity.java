package com.solmero.lender.router;

import android.app.Activity;
import android.net.Uri;

import com.solmero.android.drprotection.ProtectionManager;
import com.solmero.android.web.deeplink.BaseDeepLinkActivity;
import com.solmero.android.web.deeplink.DeepLinkDispatcher;
import com.solmero.android.deeplink.DeepLinkMapping;
import com.solmero.android.deeplink.DeepLinkResult;

import java.util.Map;

public class NewDeepLinkActivity extends BaseDeepLinkActivity {

    private static final String TAG = "NewDeepLinkActivity";

    /**
     * Returns this activity itself; it is final, so subclasses cannot substitute another.
     */
    @Override
    public final Activity getActivity() {
        return this;
    }

    /**
     * Opens the same home root as the MenuItem action and finishes even if opening throws. It
     * calls finish rather than finishWithResult.
     */
    @Override
    public final void onDeepLinkRejected() {
        try {
            LenderRouter.Holder.INSTANCE.open(this, "dr-lender://root/home");
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finish();
    }

    /**
     * 注册页
     *
     * @param mapping 地址链接中存在的参数列表
     */
    @DeepLinkMapping(action = "register")
    void registerNew(Map<String, String> mapping) {
        String appendIntentAction = "dr-lender://";
        String referralName = mapping.get("referralName");
        appendIntentAction += "register" + (referralName == null ? "" : "?specifiedReferralName=" + Uri.encode(referralName));
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    /**
     * 实名认证页
     *
     * @param mapping 地址链接中存在的参数列表
     */
    @DeepLinkMapping(action = "realname")
    void realName(Map<String, String> mapping) {
        // The link parameters are not read, so every realname link opens the same route.
        String appendIntentAction = "dr-lender://realname";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    /**
     * 实名认证结果
     */
    @DeepLinkResult(requestCode = 10002, resultCode = Activity.RESULT_OK)
    void realNameResult() {
        // Tagged for request code 10002 with RESULT_OK; it opens the same recharge route as the
        // recharge action.
        String appendIntentAction = "dr-lender://component/recharge";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    /**
     * 计划详情
     *
     * @param mapping 地址链接中存在的参数列表
     */
    @DeepLinkMapping(action = "PlanDetail")
    void planDetail(Map<String, String> mapping) {
        UriOpener.CampaignParams params = new UriOpener.CampaignParams(mapping);
        String appendIntentAction = "dr-lender://" + "plans/TTZ/detail?planId=" + Uri.encode(String.valueOf(params.planId));
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    /**
     * 借款详情页跳转
     *
     * @param mapping 地址链接中存在的参数列表
     */
    @DeepLinkMapping(action = "LoanDetail")
    void loanDetail(Map<String, String> mapping) {
        UriOpener.LoanParams params = new UriOpener.LoanParams(mapping);
        String appendIntentAction = "dr-lender://" + "plans/loan/detail?loanId=" + Uri.encode(String.valueOf(params.loanId));
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    /**
     * Fixed route with no parameters. Like most of the handlers below, it ignores the map and
     * differs only in the URI it opens.
     */
    @DeepLinkMapping(action = "News")
    void news(Map<String, String> mapping) {
        String appendIntentAction = "dr-lender://news";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    @DeepLinkMapping(action = "MainTab")
    void mainTab(Map<String, String> mapping) {
        // pageName is compared case-insensitively with three PageParams constants. discovery opens
        // the discovery tab, mine opens the account tab, financing opens the products tab, and
        // anything else goes home.
        UriOpener.PageParams params = new UriOpener.PageParams(mapping);
        String tab;
        // equalsIgnoreCase returns false for a null argument, so a null pageName lands on home.
        if (UriOpener.PageParams.discovery.equalsIgnoreCase(params.pageName)) {
            tab = "discovery";
        } else if (UriOpener.PageParams.mine.equalsIgnoreCase(params.pageName)) {
            tab = "account";
        } else if (UriOpener.PageParams.financing.equalsIgnoreCase(params.pageName)) {
            tab = "products";
        } else {
            tab = "home";
        }
        try {
            LenderRouter.Holder.INSTANCE.open(this, "dr-lender://root/" + tab);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    /**
     * Ignores the map and always opens the home root, the same target as the rejection fallback.
     */
    @DeepLinkMapping(action = "MenuItem")
    void menuItem(Map<String, String> mapping) {
        String appendIntentAction = "dr-lender://root/home";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    @DeepLinkMapping(action = "Link")
    void link(Map<String, String> mapping) {
        // Both link and title are URL-encoded. Characters such as & or = inside the target link
        // travel as %26 and %3D, so they cannot split into extra query parameters of the web/www
        // route.
        UriOpener.LinkTitleParams params = new UriOpener.LinkTitleParams(mapping);
        String appendIntentAction = "dr-lender://" + "web/www?link=" + Uri.encode(params.link) + "&title=" + Uri.encode(params.title);
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    /**
     * Opens the same recharge route that realNameResult opens.
     */
    @DeepLinkMapping(action = "recharge")
    void recharge(Map<String, String> mapping) {
        String appendIntentAction = "dr-lender://component/recharge";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    /**
     * Fixed route; the map is not read.
     */
    @DeepLinkMapping(action = "wechat")
    void wechat(Map<String, String> mapping) {
        String appendIntentAction = "dr-lender://" + "wechat";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    @DeepLinkMapping(action = "PlanInvest")
    void planInvest(Map<String, String> mapping) {
        UriOpener.PlanCouponParams params = new UriOpener.PlanCouponParams(mapping);
        String appendIntentAction = "dr-lender://invest?planId=" + Uri.encode(String.valueOf(params.planId)) + "&couponId=" + Uri.encode(params.couponId);
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    /**
     * Feedback, Announcement, showCoupons and showTransactions each open one fixed route without
     * reading the map.
     */
    @DeepLinkMapping(action = "Feedback")
    void feedBack(Map<String, String> mapping) {
        String appendIntentAction = "dr-lender://feedback";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    @DeepLinkMapping(action = "Announcement")
    void announcement(Map<String, String> mapping) {
        String appendIntentAction = "dr-lender://announcement";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    @DeepLinkMapping(action = "showCoupons")
    void showCoupons(Map<String, String> mapping) {
        String appendIntentAction = "dr-lender://coupons";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    @DeepLinkMapping(action = "showTransactions")
    void showTransactions(Map<String, String> mapping) {
        String appendIntentAction = "dr-lender://transactions";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    @DeepLinkMapping(action = "PlansList")
    void go2PlansList(Map<String, String> mapping) {
        // Opens the same products tab that MainTab reaches for the financing page.
        String appendIntentAction = "dr-lender://root/products";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    @DeepLinkMapping(action = "LoanList")
    void go2LoanList(Map<String, String> mapping) {
        // Opens the same root/products route as PlansList, with type=loan added to the query.
        String appendIntentAction = "dr-lender://root/products?type=loan";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    /**
     * 登录成功后调用DeepLink
     */
    @DeepLinkResult(requestCode = 10001, resultCode = Activity.RESULT_OK)
    void loginResult() {
        // Tagged for request code 10001 with RESULT_OK, it passes the inherited params field back
        // through DeepLinkDispatcher. Unlike the mapping handlers, it neither catches exceptions
        // nor calls finishWithResult here.
        DeepLinkDispatcher.dispatchAction(this, params);
    }

    /**
     * CustomerService and each action after it, up to MonthlyReport, follow the same fixed-route
     * pattern; only the URI differs.
     */
    @DeepLinkMapping(action = "CustomerService")
    void customerService(Map<String, String> mapping) {
        String appendIntentAction = "dr-lender://customerService";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    @DeepLinkMapping(action = "FinancialAdvisor")
    void showMyConsultans(Map<String, String> mapping) {
        final String appendIntentAction = "dr-lender://financialAdvisor";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    /**
     * 查看资金类明细
     */
    @DeepLinkMapping(action = "VirtualPrincipal")
    void showVirtualDetails(Map<String, String> mapping) {
        final String appendIntentAction = "dr-lender://virtualPrincipal";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    @DeepLinkMapping(action = "BankCard")
    void showBankCard(Map<String, String> mapping) {
        final String appendIntentAction = "dr-lender://bankCard";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    @DeepLinkMapping(action = "MyInvitation")
    void showMyInvitation(Map<String, String> mapping) {
        final String appendIntentAction = "dr-lender://invitation";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    /**
     * 转让计划管理器
     */
    @DeepLinkMapping(action = "PlanManager")
    void showPlanManager(Map<String, String> mapping) {
        // The four manager actions, PlanManager, Honour, HuoQi and LoanManager, differ only in the
        // path segment between plans/ and /manager.
        final String appendIntentAction = "dr-lender://plans/TTZ/manager";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    /**
     * 尊享计划管理器
     */
    @DeepLinkMapping(action = "Honour")
    void showGiftPlanOrderManager(Map<String, String> mapping) {
        final String appendIntentAction = "dr-lender://plans/honour/manager";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    /**
     * 活期计划管理器
     */
    @DeepLinkMapping(action = "HuoQi")
    void showHuoQiManager(Map<String, String> mapping) {
        final String appendIntentAction = "dr-lender://plans/pouch/manager";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    /**
     * 债券资产管理器
     */
    @DeepLinkMapping(action = "LoanManager")
    void showLoanManager(Map<String, String> mapping) {
        final String appendIntentAction = "dr-lender://plans/loan/manager";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    /**
     * 平台币查看
     */
    @DeepLinkMapping(action = "DRCoin")
    void showDianrongbi(Map<String, String> mapping) {
        final String appendIntentAction = "dr-lender://drcoin";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    /**
     * 投资月报
     */
    @DeepLinkMapping(action = "MonthlyReport")
    void showMonthlyReport(Map<String, String> mapping) {
        final String appendIntentAction = "dr-lender://monthlyReport";
        try {
            LenderRouter.Holder.INSTANCE.open(this, appendIntentAction);
        } catch (Exception e) {
            // SUPPRESS CHECKSTYLE
        }
        finishWithResult();
    }

    /**
     * 注册成功结果
     */
    @DeepLinkResult(requestCode = 10003, resultCode = Activity.RESULT_OK)
    void registerResult() {
        // Tagged for request code 10003 with RESULT_OK, it opens no route and calls neither finish
        // nor finishWithResult.
        ProtectionManager.showIfNeeded(this);
    }
}
