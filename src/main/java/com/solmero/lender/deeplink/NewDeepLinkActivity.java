/*
 * Routes named deep links to app screens: each @DeepLinkMapping method gets the link's URL values,
 * builds an Intent from them, and then either calls finishWithResult or waits for a result.
 * PlanInvest, realname and recharge always need a logged-in user, and MainTab needs one only for
 * the mine tab. These handlers check isLinkReady and otherwise call startLoginFlow. Fixed request
 * codes tie started screens to @DeepLinkResult methods: 10001 for login, 10002 for real-name
 * authentication (then recharge), and 10003 for registration (then the protection list).
 */
package com.solmero.lender.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solmero.android.deeplink.BaseDeepLinkActivity;
import com.solmero.android.deeplink.DeepLinkMapping;
import com.solmero.android.deeplink.DeepLinkResult;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.context.UserProfileUtils;
import com.solmero.lender.R;
import com.solmero.lender.ui.presentation.base.BlankActivityCompat;
import com.solmero.lender.main.MainTab;
import com.solmero.lender.net.URLChooser;
import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.ui.account.payment.RealNameAuthenticationActivity;
import com.solmero.lender.ui.account.payment.RechargeActivity;
import com.solmero.lender.ui.account.register.RegistActivity1;
import com.solmero.lender.ui.gesturelock.UnlockGesturePasswordActivity;
import com.solmero.lender.ui.invest.InvestmentActivity;
import com.solmero.lender.ui.loan.LoanDetailsActivity;
import com.solmero.lender.ui.loan.PlanDetailsActivity;
import com.solmero.lender.ui.settings.SettingsWeixinGuard;
import com.solmero.lender.ui.settings.feedback.ContactUsActivity;
import com.solmero.lender.ui.settings.protection.ProtectionListActivity;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

import java.util.Map;

import unnamed.DeepLinkHandler;
import unnamed.GesturePasswordManager;
import unnamed.LinkParams;
import unnamed.LoanDetailParams;
import unnamed.MainTabParams;
import unnamed.PlanDetailParams;
import unnamed.PlanInvestParams;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.android.util.extra.StringUtils;
import unnamed.TabNavigator;
import com.solmero.android.widgets.ToastHelper;

public class NewDeepLinkActivity extends BaseDeepLinkActivity {

    /**
     * Login state is the only readiness test, and handlers call it themselves, so a link that
     * never checks it (LoanDetail, News, Link) opens for anonymous users too.
     */
    @Override
    public boolean isLinkReady() {
        return AccountUtils.isLoggedIn();
    }

    @Override
    public void initView() {
    }

    @Override
    public Activity getTargetActivity() {
        return this;
    }

    @DeepLinkMapping(name = "MenuItem")
    void menuItem(Map<String, String> urlValues) {
        // The URL values are ignored; this link always lands on the Financing tab.
        TabNavigator.openTab(this, MainTab.Financing);
        finishWithResult();
    }

    @DeepLinkMapping(name = "register")
    void register(Map<String, String> urlValues) {
        Intent intent = new Intent(this, RegistActivity1.class);
        // The activity stays open here because registerResult needs request code 10003 to come
        // back to it.
        startActivityForResult(intent, 10003);
    }

    @DeepLinkResult(requestCode = 10003, resultCode = RESULT_OK)
    void registerResult() {
        // Only a RESULT_OK registration reaches this method; no handler here takes other result
        // codes for 10003.
        openProtectionList();
    }

    private void openProtectionList() {
        Intent intent = new Intent(this, ProtectionListActivity.class);
        intent.putExtra("ignore", true);
        startActivity(intent);
    }

    @DeepLinkMapping(name = "MainTab")
    void mainTab(Map<String, String> urlValues) {
        MainTabParams params = new MainTabParams(urlValues);
        String tabName = params.getTabName();

        // The "mine" tab requires a logged-in user; every other tab opens directly.
        if (isLinkReady() || !MainTabParams.TAB_MINE.equalsIgnoreCase(tabName)) {
            // The tab name is matched case-insensitively against discovery, then mine, then
            // financing. Any other value falls back to HomePage, including null, because
            // equalsIgnoreCase(null) is false. For example, a name equal to TAB_MINE in any case
            // gives MainTab.Mine.
            TabNavigator.openTab(this, MainTabParams.TAB_DISCOVERY.equalsIgnoreCase(tabName) ? MainTab.Discovery : MainTabParams.TAB_MINE.equalsIgnoreCase(tabName) ? MainTab.Mine : MainTabParams.TAB_FINANCING.equalsIgnoreCase(tabName) ? MainTab.Financing : MainTab.HomePage);
            finishWithResult();
        } else {
            // Reached only when logged out and the mine tab was asked for; after login,
            // loginResult opens the link again and isLinkReady then passes.
            startLoginFlow();
        }
    }

    @DeepLinkMapping(name = "LoanDetail")
    void loanDetail(Map<String, String> urlValues) {
        Intent intent = new Intent();
        LoanDetailParams params = new LoanDetailParams(urlValues);
        intent.setClass(this, LoanDetailsActivity.class);
        // The loan id goes to the detail screen as returned by the params object, with no login
        // check.
        intent.putExtra("loanId", params.getLoanId());
        startActivity(intent);
        finishWithResult();
    }

    @DeepLinkMapping(name = "PlanDetail")
    void planDetail(Map<String, String> urlValues) {
        Intent intent = new Intent(this, PlanDetailsActivity.class);
        PlanDetailParams params = new PlanDetailParams(urlValues);
        intent.putExtra("loanId", params.getLoanId());
        // Referral and UTM values are passed through one by one as extras, so a new campaign field
        // needs both a getter on PlanDetailParams and a putExtra here.
        intent.putExtra("referralKey", params.getReferralKey());
        intent.putExtra("utmSource", params.getUtmSource());
        intent.putExtra("utmMedium", params.getUtmMedium());
        intent.putExtra("utmCampaign", params.getUtmCampaign());
        startActivity(intent);
        finishWithResult();
    }

    @DeepLinkMapping(name = "PlanInvest")
    void planInvest(Map<String, String> urlValues) {
        if (!isLinkReady()) {
            startLoginFlow();
        } else {
            Intent intent = new Intent();
            PlanInvestParams params = new PlanInvestParams(urlValues);
            intent.setClass(this, InvestmentActivity.class);
            intent.putExtra("loanId", params.getLoanId());
            intent.putExtra("couponId", params.getCouponId());
            // A fresh request code comes from UniqueIds on each launch; no @DeepLinkResult here
            // uses it, and finishWithResult follows at once.
            startActivityForResult(intent, UniqueIds.nextIdA());
            finishWithResult();
        }
    }

    @DeepLinkMapping(name = "Link")
    void link(Map<String, String> urlValues) {
        LinkParams params = new LinkParams(urlValues);
        // The URL is built by plain concatenation, so the host check below must test the joined
        // result, not the path alone.
        String url = URLChooser.getBaseUrl() + params.getPath();
        // A URL whose scheme or authority differs from the base is not opened, but the link still
        // finishes.
        if (isOnBaseHost(url)) {
            WebViewActivity.startWebPageSimple(this, url, params.getTitle(), false);
        }
        finishWithResult();
    }

    private static boolean isOnBaseHost(String url) {
        Uri base = Uri.parse(URLChooser.getBaseUrl());
        Uri target = Uri.parse(url);
        // TextUtils.equals counts two nulls as equal, so the check compares parsed parts only; the
        // path and query are not compared.
        return TextUtils.equals(base.getScheme(), target.getScheme())
                && TextUtils.equals(base.getEncodedAuthority(), target.getEncodedAuthority());
    }

    @DeepLinkMapping(name = "Announcement")
    void announcement(Map<String, String> urlValues) {
        Intent intent = new Intent(this, BlankActivityCompat.class);
        // BlankActivityCompat is given a layout id and a title; News below differs only in those
        // two values.
        intent.putExtra("layoutId", R.layout.fragment_announcement);
        intent.putExtra("title", getString(R.string.announcement_txt));
        startActivity(intent);
        finishWithResult();
    }

    @DeepLinkMapping(name = "News")
    void news(Map<String, String> urlValues) {
        Intent intent = new Intent(this, BlankActivityCompat.class);
        intent.putExtra("layoutId", R.layout.fragment_news);
        intent.putExtra("title", getString(R.string.news));
        startActivity(intent);
        finishWithResult();
    }

    @DeepLinkMapping(name = "Feedback")
    void feedBack(Map<String, String> urlValues) {
        Intent intent = new Intent(this, ContactUsActivity.class);
        startActivity(intent);
        finishWithResult();
    }

    @DeepLinkMapping(name = "realname")
    void realName(Map<String, String> urlValues) {
        if (!isLinkReady()) {
            startLoginFlow();
        } else {
            GetProfileContent aid = UserProfileUtils.getInstance().getProfileContent();
            // A missing profile is treated like an empty real name, so authentication starts in
            // either case.
            if ((aid == null || StringUtils.isEmpty(aid.getRealName()))) {
                Intent intent = new Intent(this, RealNameAuthenticationActivity.class);
                // Request code 10002 is shared with recharge, so a successful authentication
                // started from this link also goes on to the recharge screen.
                startActivityForResult(intent, 10002);
            } else {
                ToastHelper.showResource(this, R.string.link_real_name);
                finishWithResult();
            }
        }
    }

    @DeepLinkResult(requestCode = 10002, resultCode = RESULT_OK)
    void realNameResult() {
        // Runs for RESULT_OK on 10002, whichever of realname or recharge started the
        // authentication.
        startActivity(new Intent(this, RechargeActivity.class));
    }

    @DeepLinkMapping(name = "recharge")
    void recharge(Map<String, String> urlValues) {
        if (isLinkReady()) {
            GetProfileContent aid = UserProfileUtils.getInstance().getProfileContent();
            if (aid == null || StringUtils.isEmpty(aid.getRealName())) {
                Intent intent = new Intent(this, RealNameAuthenticationActivity.class);
                startActivityForResult(intent, 10002);
            } else {
                Intent intent = new Intent(this, RechargeActivity.class);
                startActivity(intent);
                finishWithResult();
            }
        } else {
            startLoginFlow();
        }
    }

    protected void startLoginFlow() {
        Intent intent;
        // Both branches use request code 10001, so loginResult handles either screen, but only
        // when it returns AccountLoginActivity.LOGIN_RESULT.
        if (GesturePasswordManager.getInstance().isGestureLockEnabled()) {
            intent = new Intent(this, UnlockGesturePasswordActivity.class);
            // The unlock screen is told which activity sent it, by simple class name.
            intent.putExtra("fromActivity", getClass().getSimpleName());
        } else {
            intent = new Intent(this, AccountLoginActivity.class);
        }
        startActivityForResult(intent, 10001);
    }

    // Re-dispatches the original link once the login flow reports success.
    @DeepLinkResult(requestCode = 10001, resultCode = AccountLoginActivity.LOGIN_RESULT)
    void loginResult() {
        // decodedUrl comes from BaseDeepLinkActivity; opening it again runs the mapped handler a
        // second time, now logged in.
        DeepLinkHandler.open(this, decodedUrl);
    }

    @DeepLinkMapping(name = "wechat")
    void wechat(Map<String, String> urlValues) {
        Intent intent = new Intent();
        intent.setClass(this, SettingsWeixinGuard.class);
        startActivity(intent);
        finishWithResult();
    }
}
