/*
 * Receives a deep-link intent, decodes and parses its data URL into a parameter map and a
 * LinkInfo, then routes it to one screen. onCreate fills linkParams and link, asks
 * resolveLinkResult whether the link must first log in, wait for a redirect, be ignored or open at
 * once, and then calls openTarget or openLogin. Some screens are started for a result so this
 * activity stays alive, and onActivityResult then replays the link after login, chains real-name
 * verification to recharge or registration to the protection list, and finishes. The link-reading
 * helpers depend on the two fields, which are set only in onCreate.
 */
package com.solmero.lender.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.context.UserProfileUtils;
import com.solmero.lender.R;
import com.solmero.lender.main.MainTab;
import com.solmero.lender.net.RequestUtils;
import com.solmero.lender.net.URLChooser;
import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.ui.account.payment.RealNameAuthenticationActivity;
import com.solmero.lender.ui.account.payment.RechargeActivity;
import com.solmero.lender.ui.account.register.RegistActivity1;
import com.solmero.lender.ui.gesturelock.UnlockGesturePasswordActivity;
import com.solmero.lender.ui.invest.InvestmentActivity;
import com.solmero.lender.ui.loan.LoanDetailsActivity;
import com.solmero.lender.ui.loan.PlanDetailsActivity;
import com.solmero.lender.ui.main.WelcomeActivity;
import com.solmero.lender.ui.presentation.base.BlankActivityCompat;
import com.solmero.lender.ui.settings.SettingsWeixinGuard;
import com.solmero.lender.ui.settings.protection.ProtectionListActivity;
import com.solmero.lender.ui.widget.webview.WebViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import unnamed.LoanDetailParams;
import unnamed.LinkInfo;
import unnamed.LinkParams;
import unnamed.TabNavigator;
import unnamed.MainTabParams;
import unnamed.PlanDetailParams;
import unnamed.PlanInvestParams;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.widgets.ToastHelper;
import com.solmero.android.web.deeplink.DeepLinkParser;
import com.solmero.lender.util.account.AccountUtils;
import unnamed.GesturePasswordManager;

/**
 * 用于接收deeplink的启动.
 */
public class DeepLinkActivity extends Activity {
    /**
     * 登录的请求码.
     */
    public static final int loginRequestCode = UniqueIds.nextIdA();
    /**
     * 实名认证的请求码.
     */
    private static final int realNameRequestCode = UniqueIds.nextIdA();
    /**
     * 注册的请求码.
     */
    private static final int registerRequestCode = UniqueIds.nextIdA();

    /**
     * 关闭自身.
     */
    public static final int closeSelfResult = UniqueIds.nextIdB();
    /**
     * 后台更新，返回前段更新.
     */
    public static final int backUpdateResult = UniqueIds.nextIdB();

    /**
     * Query parameters of the decoded link, filled in onCreate; it stays null when onCreate
     * returns early, and shouldCloseSelf, shouldBackUpdate, resolveLinkResult and openTarget all
     * read it, so they work only after parsing.
     */
    private Map<String, String> linkParams;
    /**
     * Target and owner of the link, built from linkParams; every branch in resolveLinkResult and
     * openTarget compares the target name case-insensitively.
     */
    private LinkInfo link;

    /**
     * 打开任务的返回码.
     */
    private enum LinkResult {
        /**
         * 直接进行解析链接.
         */
        SUCCESS,
        /**
         * 属于本app的特定类型，直接进行重定向.
         */
        REDIRECT,
        /**
         * link属性不在本app.
         */
        SELF_APP,
        /**
         * 需要登录之后执行.
         */
        LOGIN
    }

    /**
     * 是否需要关闭自身.
     * 
     * @return 是否关闭
     */
    private boolean shouldCloseSelf() {
        // Accepts "1" or any case of "true"; "yes" or a missing key give false, since
        // Boolean.parseBoolean returns false for null and for any other text.
        return "1".equals(linkParams.get("closeSelf")) || Boolean.parseBoolean(linkParams.get("closeSelf"));
    }

    /**
     * 是否需要其他端进行更新，本端退出.
     * 
     * @return 是否需要后台更新
     */
    private boolean shouldBackUpdate() {
        // Only a case-insensitive "true" counts here, so unlike closeSelf a value of "1" gives
        // false; onCreate tests this first, so a link with both flags set returns
        // backUpdateResult.
        return Boolean.parseBoolean(linkParams.get("backUpdate"));
    }

    /**
     * 预先进行检查.
     * 
     * @return 返回任务的结果
     */
    private LinkResult resolveLinkResult() {
        // SELF_APP makes onCreate finish without opening anything. LOGIN and REDIRECT keep this
        // activity alive to receive a child result. Only SUCCESS finishes right after opening the
        // target.
        boolean isLogin = AccountUtils.isLoggedIn();
        // For MainTab a link from another owner is ignored and only the mine tab needs login; any
        // other tab, or mine while logged in, falls through to SUCCESS.
        if ("MainTab".equalsIgnoreCase(this.link.getTarget())) {
            MainTabParams params = new MainTabParams(this.linkParams);
            String tab = params.getTab();
            if (!LinkInfo.OWNER_APP.equalsIgnoreCase(this.link.getOwner())) {
                return LinkResult.SELF_APP;
            }
            // 需要登录的才进行登录.
            if (!isLogin && MainTabParams.TAB_MINE.equalsIgnoreCase(tab)) {
                return LinkResult.LOGIN;
            }
        } else if ("recharge".equalsIgnoreCase(this.link.getTarget())) {
            // recharge and PlanInvest (below) need the app owner and a login; when both hold they
            // return REDIRECT, so the activity stays to wait for the result of the screen
            // openTarget starts.
            if (!LinkInfo.OWNER_APP.equalsIgnoreCase(this.link.getOwner())) {
                return LinkResult.SELF_APP;
            } else if (!isLogin) {
                return LinkResult.LOGIN;
            } else {
                return LinkResult.REDIRECT;
            }
        } else if ("realname".equalsIgnoreCase(this.link.getTarget())) {
            // realname checks login only, not the owner; once logged in it falls through to
            // SUCCESS.
            if (!isLogin) {
                return LinkResult.LOGIN;
            }
        } else if ("PlanInvest".equalsIgnoreCase(this.link.getTarget())) {
            if (!LinkInfo.OWNER_APP.equalsIgnoreCase(this.link.getOwner())) {
                return LinkResult.SELF_APP;
            } else if (!isLogin) {
                return LinkResult.LOGIN;
            } else {
                return LinkResult.REDIRECT;
            }
        } else if ("register".equalsIgnoreCase(this.link.getTarget()) && LinkInfo.OWNER_APP.equalsIgnoreCase(this.link.getOwner())) {
            return LinkResult.REDIRECT;
        }
        // Every target not matched above, such as PlanDetail, LoanDetail, News, Link or an unknown
        // name, opens at once. Example: target "LoanDetail" gives SUCCESS, openTarget starts
        // LoanDetailsActivity and onCreate then finishes.
        return LinkResult.SUCCESS;
    }


    /**
     * 打开注册成功之后的界面.
     */
    private void openProtectionList() {
        Intent starter = new Intent(this, ProtectionListActivity.class);
        starter.putExtra("ignore", true);
        // Started without a request code, so onActivityResult finishes right after this call.
        startActivity(starter);
    }

    /**
     * 当前任务需要打开登录界面的时候需要进行登录.
     */
    private void openLogin() {
        Intent intent;
        // With gesture lock enabled the unlock screen replaces the account login, and it gets this
        // class's simple name, "DeepLinkActivity", in the fromActivity extra.
        if (GesturePasswordManager.getInstance().isGestureLockEnabled()) {
            intent = new Intent(this, UnlockGesturePasswordActivity.class);
            intent.putExtra("fromActivity", getClass().getSimpleName());
        } else {
            intent = new Intent(this, AccountLoginActivity.class);
        }
        // Both screens use loginRequestCode, but onActivityResult reacts to LOGIN_RESULT as the
        // result code whatever the request code is.
        startActivityForResult(intent, loginRequestCode);
    }

    /**
     * 进行任务执行.
     * 
     * @return 是否存在
     */
    private boolean openTarget() {
        // One Intent is reused by the branches that only need setClass, while News, realname and
        // recharge build their own; every branch ends by returning true.
        Intent intent = new Intent();
        if ("PlanDetail".equalsIgnoreCase(this.link.getTarget())) {
            PlanDetailParams params = new PlanDetailParams(this.linkParams);
            intent.setClass(this, PlanDetailsActivity.class);
            // Loan id, referral key and the three utm values are copied from the link into extras
            // under those names.
            intent.putExtra("loanId", params.getLoanId());
            intent.putExtra("referralKey", params.getReferralKey());
            intent.putExtra("utmSource", params.getUtmSource());
            intent.putExtra("utmMedium", params.getUtmMedium());
            intent.putExtra("utmCampaign", params.getUtmCampaign());
            startActivity(intent);
        } else if ("LoanDetail".equalsIgnoreCase(this.link.getTarget())) {
            LoanDetailParams params = new LoanDetailParams(this.linkParams);
            intent.setClass(this, LoanDetailsActivity.class);
            intent.putExtra("loanId", params.getLoanId());
            startActivity(intent);
        } else if ("News".equalsIgnoreCase(this.link.getTarget())) {
            Intent newIntent = new Intent(this, BlankActivityCompat.class);
            newIntent.putExtra("layoutId", R.layout.fragment_news_list);
            newIntent.putExtra("title", getString(R.string.news));
            startActivity(newIntent);
        } else if ("realname".equalsIgnoreCase(this.link.getTarget())) {
            GetProfileContent userData = UserProfileUtils.getInstance().getProfileContent();
            // A missing profile or an empty real name starts real-name verification for a result;
            // otherwise a toast says the account is already verified and nothing opens.
            if (userData == null || StringUtils.isEmpty(userData.getRealName())) {
                startActivityForResult(new Intent(this, RealNameAuthenticationActivity.class), realNameRequestCode);
            } else {
                ToastHelper.showResource(this, R.string.account_has_authentication);
            }
        } else if ("MainTab".equalsIgnoreCase(this.link.getTarget())) {
            MainTabParams params = new MainTabParams(this.linkParams);
            String tab = params.getTab();
            MainTab mainTab;
            // Tab names match case-insensitively; a missing or unrecognised tab opens the home
            // page.
            if (MainTabParams.TAB_DISCOVERY.equalsIgnoreCase(tab)) {
                mainTab = MainTab.Discovery;
            } else if (MainTabParams.TAB_MINE.equalsIgnoreCase(tab)) {
                mainTab = MainTab.Mine;
            } else if (MainTabParams.TAB_FINANCING.equalsIgnoreCase(tab)) {
                mainTab = MainTab.Financing;
            } else {
                mainTab = MainTab.HomePage;
            }
            TabNavigator.openTab(this, mainTab);
        } else if ("MenuItem".equalsIgnoreCase(this.link.getTarget())) {
            // MenuItem reads no parameters and always opens the financing tab.
            TabNavigator.openTab(this, MainTab.Financing);
        } else if ("Link".equalsIgnoreCase(this.link.getTarget())) {
            // 取站内链接.
            LinkParams params = new LinkParams(this.linkParams);
            // Plain string concatenation adds no separator, so any slash between base URL and path
            // has to come from one of the two values.
            String fullUrl = URLChooser.getBaseUrl() + params.getPath();
            WebViewActivity.startWebPageSimple(this, fullUrl, params.getTitle(), false);
        } else if ("recharge".equalsIgnoreCase(this.link.getTarget())) {
            GetProfileContent userData = UserProfileUtils.getInstance().getProfileContent();
            // Without a verified real name the user goes to verification first under
            // realNameRequestCode, and onActivityResult opens recharge once that returns
            // RESULT_OK.
            if (userData == null || StringUtils.isEmpty(userData.getRealName())) {
                startActivityForResult(new Intent(this, RealNameAuthenticationActivity.class), realNameRequestCode);
            } else {
                // A fresh code from nextIdA matches no request code that onActivityResult tests,
                // so only the result code decides what happens when this screen returns; the same
                // holds for PlanInvest below.
                startActivityForResult(new Intent(this, RechargeActivity.class), UniqueIds.nextIdA());
            }
        } else if ("register".equalsIgnoreCase(this.link.getTarget())) {
            intent.setClass(this, RegistActivity1.class);
            // Started under registerRequestCode so onActivityResult can open the protection list
            // after RESULT_OK.
            startActivityForResult(intent, registerRequestCode);
        } else if ("wechat".equalsIgnoreCase(this.link.getTarget())) {
            intent.setClass(this, SettingsWeixinGuard.class);
            startActivity(intent);
        } else if ("PlanInvest".equalsIgnoreCase(this.link.getTarget())) {
            PlanInvestParams params = new PlanInvestParams(this.linkParams);
            intent.setClass(this, InvestmentActivity.class);
            intent.putExtra("loanId", params.getLoanId());
            intent.putExtra("couponId", params.getCouponId());
            startActivityForResult(intent, UniqueIds.nextIdA());
        } else {
            // 如果都不是，直接跳转到欢迎.
            intent.setClass(this, WelcomeActivity.class);
            // Reached for any unmatched target, including a missing one, since equalsIgnoreCase on
            // a literal returns false for null.
            startActivity(intent);
        }
        // 存在link跳转，返回true.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The login branch is chosen by result code alone, so any child returning LOGIN_RESULT
        // replays the link; after openTarget the link is resolved again, and a REDIRECT keeps the
        // activity for the target's own result. Any real-name result with RESULT_OK, from either a
        // realname or a recharge link, opens recharge.
        if (resultCode == AccountLoginActivity.LOGIN_RESULT) {
            // 登录之后，重新打开执行的任务.
            openTarget();
            if (resolveLinkResult() == LinkResult.REDIRECT) {
                return;
            }
        } else if (requestCode == realNameRequestCode && resultCode == RESULT_OK) {
            // 完成实名认证，进行充值.
            startActivity(new Intent(this, RechargeActivity.class));
        }
        // A separate if rather than else-if, so a registration result is still checked after the
        // branches above.
        if (requestCode == registerRequestCode && resultCode == RESULT_OK) {
            // 完成注册，需要打开注册成功界面.
            openProtectionList();
        }
        // This runs for every result except a login that reopens a redirect target, which waits
        // for that target's result before closing.
        RequestUtils.cancelRequests(this);
        // No setResult happens on this path, so the launching screen gets neither closeSelfResult
        // nor backUpdateResult from here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinkResult result;
        // Scheme and data string both come from the launching intent's data URI.
        String scheme = getIntent().getScheme();
        String dataString = getIntent().getDataString();
        // Without a scheme or data string there is no link to parse, so the method returns before
        // any parsing and without calling finish.
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(dataString)) {
            return;
        }
        // result is set before parsing, so a caught exception thrown before resolveLinkResult
        // returns still ends with finish.
        result = LinkResult.SUCCESS;
        try {
            // The whole data string is URL-decoded as UTF-8 before parsing, so %XX escapes become
            // characters and '+' becomes a space; a malformed escape throws
            // IllegalArgumentException.
            String url = URLDecoder.decode(dataString, "utf-8");
            this.linkParams = DeepLinkParser.parseParams(url);
            this.link = new LinkInfo(this.linkParams);
            result = resolveLinkResult();
            // SUCCESS and REDIRECT both open the target now; SELF_APP opens nothing.
            if (result == LinkResult.SUCCESS || result == LinkResult.REDIRECT) {
                openTarget();
            } else if (result == LinkResult.LOGIN) {
                openLogin();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            // NumberFormatException extends IllegalArgumentException, so it has to be caught
            // before it; this branch only logs and goes on to the finishing steps below.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Any other IllegalArgumentException finishes at once, with no request cancelling and
            // no result code set.
            finish();
            return;
        }
        // LOGIN and REDIRECT skip this step so the activity stays to receive the child result.
        // SELF_APP only finishes.
        if (result == LinkResult.SUCCESS) {
            // Same cancel-then-finish order as in onActivityResult, applied to a link that opened
            // directly.
            RequestUtils.cancelRequests(this);
            if (shouldBackUpdate()) {
                setResult(backUpdateResult);
            } else if (shouldCloseSelf()) {
                // 关闭源界面，返回码为关闭自身.
                setResult(closeSelfResult);
            }
            finish();
        } else if (result == LinkResult.SELF_APP) {
            finish();
        }
    }
}
