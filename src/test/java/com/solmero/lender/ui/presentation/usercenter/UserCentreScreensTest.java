/*
 * Robolectric tests run the user centre's screens through the app's own entry points (deep-link
 * routes through RouteNavigator, intents, clicks and menu items) and then check what the view tree
 * shows and what the server state behind Bank.server holds. Before each test, start builds the
 * application with Bank.start and creates the AccountService, and stop destroys that service
 * afterwards. The helpers build on one another: texts walks a view tree for shown text, shows
 * polls that text through Bank.await, route opens a deep link and takes the resulting screen, and
 * type fills a MyEditText. Tests that need a signed-in user call Bank.logIn or
 * logInOnTheLoginScreen before opening any screen. Tests that add CMS content remove it again in a
 * finally block.
 */
package com.solmero.lender.ui.presentation.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.account.login.LoginActivity;
import com.solmero.android.account.modify.ChangePasswordActivity;
import com.solmero.android.account.modify.ChangePhoneActivity;
import com.solmero.android.account.modify.SetNewPasswordActivity;
import com.solmero.android.account.modify.SetNewPhoneActivity;
import com.solmero.android.account.register.CaptchaActivity;
import com.solmero.android.account.register.CreatePasswordActivity;
import com.solmero.android.account.register.RegisterActivity;
import com.solmero.android.common.utils.ObjectCache;
import com.solmero.android.web.WebControllerActivity;
import com.solmero.android.widgets.MyEditText;
import com.solmero.android.network.NetworkClient;
import com.solmero.lender.domain.model.coupon.InvestCouponModel;
import com.solmero.lender.ui.presentation.coupon.couponuse.view.CouponCanuseTuanActivity;
import com.solmero.lender.ui.presentation.coupon.investcoupon.view.InvestCouponActivity;
import com.solmero.lender.ui.presentation.coupon.packagecoupon.view.CouponCenterActivity;
import com.solmero.lender.ui.presentation.coupon.packagecoupon.view.CouponHistoryActivity;
import com.solmero.lender.ui.presentation.coupon.packagecoupon.view.CouponPackageActivity;
import com.solmero.lender.ui.presentation.deposit.DepositStatusActivity;
import com.solmero.lender.ui.presentation.deposit.tradekey.TradeKeyFreeDialogActivity;
import com.solmero.lender.ui.presentation.setting.TuanDetailAutoReinvestActivity;
import com.solmero.lender.ui.presentation.base.BlankActivityCompat;
import com.solmero.lender.ui.presentation.homepage.UserGuideSteps;
import com.solmero.lender.ui.presentation.homepage.header.userguide.CompositionCache;
import com.solmero.lender.ui.presentation.homepage.header.userguide.StateableLottieAnimationView;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.router.RouterRelativeBusinessActivity;
import com.solmero.lender.ui.presentation.router.RouterTransfersActivity;
import com.solmero.lender.ui.presentation.portal.PortalActivity;
import com.solmero.lender.ui.presentation.setting.AboutDRCompanyActivity;
import com.solmero.lender.ui.presentation.setting.BankCardSettingActivity;
import com.solmero.lender.ui.presentation.setting.CustomerServiceCenterActivity;
import com.solmero.lender.ui.presentation.setting.DepositSettingActivity;
import com.solmero.lender.ui.presentation.setting.ReinvestSettingActivity;
import com.solmero.lender.ui.presentation.setting.SettingActivity;
import com.solmero.lender.ui.presentation.usercenter.signin.SignInActivity;
import com.solmero.lender.ui.presentation.usercenter.signin.SignInAwardActivity;
import com.solmero.lender.data.entity.SignInRewardListEntity;
import com.solmero.lender.widget.SignBannerView;
import com.solmero.android.uikit.notifymessage.NotifyMessageSubject;
import com.solmero.lender.ui.presentation.userservice.UserMsgActivity;
import com.solmero.lender.ui.presentation.welfare.UserWelfareActivity;
import com.solmero.lender.ui.presentation.usercenter.account.AuthLoginDemonActivity;
import com.solmero.lender.ui.presentation.usercenter.authentication.international.ImageChooseActivity;
import com.solmero.lender.ui.presentation.usercenter.experience.ExperienceAmountActivity;
import com.solmero.lender.util.AppStorage;
import com.solmero.lender.util.account.AccountService;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.v3.ui.news.AnnouncementActivity;
import com.solmero.lender.v3.ui.news.HeadLineActivity;
import com.solmero.lender.v3.ui.settings.SettingBindCallActivity;
import com.solmero.lender.v3.ui.settings.SettingsWeixinGuardVIP;
import com.solmero.lender.v3.ui.settings.feedback.FeedBackActivity;
import com.solmero.lender.v3.ui.settings.Evaluation.EvaluteConsultantActivity;
import com.solmero.lender.v3.ui.settings.Evaluation.MyConsultantActivity;
import com.solmero.lender.widget.LoadMoreFooterView;
import com.solmero.lender.widget.v3.DrRatingBar;

import host.Bank;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAccountManager;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.HttpUrl;

import replacement.server.ChatEndpoints;
import replacement.server.Cms;
import replacement.server.CouponEndpoints;
import replacement.server.Ledger;
import replacement.server.MessageEndpoints;
import replacement.server.Reply;
import replacement.server.SettingsEndpoints;
import replacement.server.State;
import replacement.server.UserCenterEndpoints;

import solmero.com.R;

/**
 * The user centre's jobs through LenderApp as Android starts it, each screen opened the way the
 * app opens it (its route, the mine tab's intent), checked on what it shows and what the server
 * holds afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = UserCentreScreensTest.Accounts.class)
public class UserCentreScreensTest {
    /** The device's account store keeps null user data as absent (Robolectric's throws on it). */
    @Implements(AccountManager.class)
    public static class Accounts extends ShadowAccountManager {
        /**
         * Builds a new Bundle that holds only the keys whose value is non-null and hands that to
         * the superclass, so a null entry never reaches Robolectric's account store.
         */
        @Implementation
        @Override
        protected boolean addAccountExplicitly(Account account, String password, Bundle userdata) {
            Bundle data = new Bundle();
            // A null userdata is walked as an empty key set, so the account is still added, with
            // an empty Bundle instead of null.
            for (String key : userdata == null ? new java.util.HashSet<String>() : userdata.keySet()) {
                // This check is what drops absent values: a key mapped to null is left out of the
                // copy instead of being stored as null.
                if (userdata.get(key) != null) {
                    data.putString(key, userdata.getString(key));
                }
            }
            // The superclass's result is returned unchanged, so callers see the usual success or
            // failure for the account itself.
            return super.addAccountExplicitly(account, password, data);
        }
    }

    /**
     * Intent extra key that the web screen's intents use for the page link; the tests read it and
     * check only how the link ends, not the whole URL.
     */
    private static final String WEB_LINK = "com.solmero.android.common.ACTION_WEB_PAGE_EXTRA_LINK";
    /**
     * Replaced before every test by Bank.start, so no screen built in one test uses the previous
     * test's application.
     */
    private Application app;
    /**
     * Controller for the account service: created in start and destroyed in stop, so its lifecycle
     * closes within the test that opened it.
     */
    private ServiceController<AccountService> accounts;

    @Before
    public void start() {
        // Each test gets the application from a fresh Bank.start call before any screen, route or
        // account call is made.
        app = Bank.start();
        // what Android does with the app's startService: the account service runs (and ends in stop(), even if its start fails)
        accounts = Robolectric.buildService(AccountService.class);
        accounts.create();
    }

    @After
    public void stop() {
        // Runs after every test, whether it passed or failed, so the service created in start is
        // always destroyed before the next test.
        accounts.destroy();
    }

    /**
     * Depth-first walk that adds each TextView's text (Buttons and edit fields count too) only if
     * the view is shown and its text is non-empty, a parent before its children. Text under a
     * hidden group is skipped, because isShown also checks the ancestors. Returns the list it was
     * given, so callers pass a new list and use the result inline.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        // The instanceof test sits in the loop condition, so a leaf view never enters the loop and
        // never gets cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** Waits until the screen shows text. */
    private static void shows(Activity screen, String text) throws InterruptedException {
        try {
            // The lambda walks the whole decor view again on every poll, so text that appears only
            // after a server reply or a re-layout is still found.
            Bank.await(text, () -> texts(screen.getWindow().getDecorView(), new ArrayList<>()).contains(text));
        } catch (AssertionError e) {
            // On timeout the texts are collected once more, so the failure message lists what the
            // screen actually showed at that moment.
            throw new AssertionError(text + " not in " + texts(screen.getWindow().getDecorView(), new ArrayList<>()));
        }
    }

    /** The screen a route of the app opens. */
    private <T extends Activity> T route(String link, Class<T> type) throws InterruptedException {
        // Navigates with the application context and no extra bundle, as an app-wide link would,
        // so the first screen is taken without a source activity.
        RouteNavigator.navigate(app, link, null);
        return Bank.next(null, type);
    }

    /**
     * The view is cast to MyEditText, so an id that points to any other kind of view fails here
     * with a ClassCastException.
     */
    private static void type(Activity screen, int id, String text) {
        ((MyEditText) screen.findViewById(id)).setText(text);
    }

    /** A registered user logs in on the app's login screen, opened by the auth screen; the protection guide skipped. */
    static State.User logInOnTheLoginScreen(Application app, String phone) throws InterruptedException {
        // The server-side user is created with the same password that is typed into the login form
        // below.
        State.User user = Bank.server.state().addUser(phone, "Secret123");
        // the user has skipped the protection guide on this phone before (as its skip button keeps it), so neither the
        // login's profile load nor a later one opens it (a guide left started would be taken for the next screen)
        ObjectCache.getDefaultPrefs().edit().putString("drprotection_key_account_protection_last_skip_guide_userid",
                String.valueOf(user.aid)).apply();
        // setup() drives the auth screen through create, start and resume. The login screen it
        // opens is then taken with Bank.next.
        Activity auth = Robolectric.buildActivity(AuthLoginDemonActivity.class, AuthLoginDemonActivity.createIntent(app))
                .setup().get();
        LoginActivity login = Bank.next(auth, LoginActivity.class);
        type(login, R.id.etAccount, user.phone);
        type(login, R.id.etPassword, "Secret123");
        login.findViewById(R.id.btnLogin).performClick();
        // Success is detected through the auth screen finishing, not the login screen, because
        // auth is the screen that started the login flow.
        Bank.await("the account", auth::isFinishing);
        return user;
    }

    @Test
    public void logInThroughTheAuthScreen() throws Exception {
        // Every test in this class uses a phone number that no other test uses.
        State.User user = logInOnTheLoginScreen(app, "13200130001");
        assertTrue(AccountStore.hasAccount(app));
        // The stored account is named after the server's numeric user id, written as a string, not
        // after the phone number.
        assertEquals(String.valueOf(user.aid), AccountStore.getCurrentAccount(app).name);
    }

    @Test
    public void registerThenSignUpSuccess() throws Exception {
        String phone = "13200130002";
        // The register link with IsFromUserGuide=true is what opens the register auth screen here.
        Activity auth = route("dr-lender://register?IsFromUserGuide=true",
                com.solmero.lender.ui.presentation.usercenter.account.AuthRegisterDemonActivity.class);
        RegisterActivity register = Bank.next(auth, RegisterActivity.class);
        type(register, R.id.etAccount, phone);
        register.findViewById(R.id.btnRegister).performClick();
        CaptchaActivity captcha = Bank.next(register, CaptchaActivity.class);
        // The SMS code is read back from the server state for this phone after the register click,
        // instead of being hard-coded.
        type(captcha, R.id.etCaptcha, Bank.server.state().lastSmsCode(phone));
        captcha.findViewById(R.id.btnNextStep).performClick();
        CreatePasswordActivity password = Bank.next(captcha, CreatePasswordActivity.class);
        type(password, R.id.etPassword, "Secret123");
        password.findViewById(R.id.btnSubmit).performClick();
        // The success screen is taken as started from the auth screen, not from the password
        // screen that submitted.
        SignUpSuccessActivity success = Bank.next(auth, SignUpSuccessActivity.class);
        // The account name is parsed back to a Long to look up the server's user, which proves the
        // new account carries the new user's id.
        assertEquals(phone, Bank.server.state().usersById.get(Long.valueOf(AccountStore.getCurrentAccount(app).name)).phone);
        assertTrue(success.findViewById(R.id.guideContainer).isShown());
        // The test waits until the latest dialog is closed before it ends.
        Bank.await("the guide", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A guide step icon (as on the sign-up success screen) with its show and check animations loaded. */
    private static StateableLottieAnimationView guideIcon(Application app) throws InterruptedException {
        // A minimal composition: frames 0 to 30 at 30 frames per second (one second), 24 by 24,
        // with no layers. The same bytes serve as both the show and the check animation.
        String lottie = "{\"v\":\"5.5.0\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":24,\"h\":24,\"layers\":[]}";
        ChatEndpoints.Chat files = Bank.server.state().part(ChatEndpoints.Chat.class);
        String show = Bank.server.url() + "/saas/im/files/show.json", check = Bank.server.url() + "/saas/im/files/check.json";
        for (String url : new String[] {show, check}) {
            // Files are keyed by the name after the last slash, here "show.json" and "check.json",
            // matching the paths that the URLs request.
            files.files.put(url.substring(url.lastIndexOf('/') + 1), lottie.getBytes());
            // Each load is polled until the cache holds its composition, so both animations are in
            // place before the icon is built from the same URLs.
            CompositionCache.getInstance(app).load(url, null);
            Bank.await(url, () -> CompositionCache.getInstance(app).get(url) != null);
        }
        StateableLottieAnimationView icon = new StateableLottieAnimationView(app);
        // The states and the transitions come from the same two URLs, so every transition refers
        // to a composition that is already cached.
        icon.setStates(UserGuideSteps.buildStates(show, check));
        icon.setTransitions(UserGuideSteps.buildTransitions(show, check));
        return icon;
    }

    /** A step checked and then unchecked plays its check animation backwards, and checked again plays it forwards. */
    @Test
    public void guideStepPlaysForwardAgainAfterAnUncheck() throws Exception {
        StateableLottieAnimationView icon = guideIcon(app);
        // State 1 (checked) and then state 0 (unchecked): the reverse transition runs the check
        // animation with a negative speed, and a later move back to 1 must turn the sign positive
        // again.
        icon.setAnimationState(1, true);
        icon.setAnimationState(0, true);
        assertTrue(icon.getSpeed() < 0);
        icon.setAnimationState(1, true);
        assertTrue(icon.getSpeed() > 0);
    }

    /** A step's transition asked for off the main thread is posted to it, and plays once the icon is on a screen. */
    @Test
    public void guideStepTransitionFromAWorkerPlaysOnTheMainThread() throws Exception {
        StateableLottieAnimationView icon = guideIcon(app);
        icon.setAnimationState(1, true);
        // Joining the worker ensures the state request has been made before the speed is checked
        // on this thread.
        Thread worker = new Thread(() -> icon.setAnimationState(0, true));
        worker.start();
        worker.join();
        // The speed is still positive right after the worker's request, because the reverse
        // transition has not run on the worker.
        assertTrue(icon.getSpeed() > 0);
        // A plain activity is built and the icon becomes its content, which puts the icon on a
        // visible window.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(icon);
        Bank.await("the inverted transition", () -> icon.getSpeed() < 0);
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        // Logs in and passes the result to Bank.openedWith with "100"; the settings screen below
        // is expected to show the deposit success status for this user.
        Bank.openedWith(Bank.logIn("13200130003"), "100");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        // Waiting for the deposit status confirms the screen's data has loaded before the logout
        // row is pressed.
        shows(settings, app.getString(R.string.deposit_status_success));
        settings.findViewById(R.id.layoutLogout).performClick();
        assertFalse(AccountStore.hasAccount(app));
        // No cookies are left for the server's URL, so logging out clears the session as well as
        // the stored account.
        assertTrue(NetworkClient.getInstance().loadForRequest(HttpUrl.get(Bank.server.url())).isEmpty());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void signInOnTheSignInPage() throws Exception {
        // The user id from Bank.logIn is kept to look up this user's sign-in days in the server
        // state.
        long aid = Bank.logIn("13200130004").userId;
        SignInActivity page = route("dr-lender://signin", SignInActivity.class);
        // The button can be missing until the page loads, so the null check comes before isShown
        // to avoid a NullPointerException while waiting.
        Bank.await("the sign button", () -> page.findViewById(R.id.signActionButton) != null && page.findViewById(R.id.signActionButton).isShown());
        page.findViewById(R.id.signActionButton).performClick();
        UserCenterEndpoints.SignIns days = Bank.server.state().part(UserCenterEndpoints.SignIns.class);
        // Polls until the server records today for this user, since the sign-in request finishes
        // asynchronously after the click.
        Bank.await("the sign-in", () -> days.of(aid).contains(days.today));
        // The tip string formatted with 1 is expected after this user's first sign-in.
        shows(page, app.getString(R.string.reward_empty_tips, 1));
    }

    /** An award the server refuses (the streak is not long enough) stays unclaimed, its fetch button shown. */
    @Test
    public void aRefusedSignInAwardStaysUnclaimed() throws Exception {
        Bank.logIn("13200130031");
        // the tree's six awards, each open to claim; the banner lists the last (30 days) first
        StringBuilder list = new StringBuilder();
        for (int days : new int[] {1, 3, 7, 15, 21, 30}) {
            // Joins six JSON objects with commas, none before the first. The first becomes
            // {"days":1,"drcoin":"10","status":2}, then 3, 7, 15, 21 and 30 days follow with the
            // same reward and status.
            list.append(list.length() == 0 ? "" : ",").append("{\"days\":").append(days).append(",\"drcoin\":\"10\",\"status\":2}");
        }
        // Jackson parses the built list into the entity that the screen receives as its "content"
        // extra, with totalRecords matching the six entries.
        SignInRewardListEntity awards = new com.fasterxml.jackson.databind.ObjectMapper().readValue(
                "{\"totalRecords\":6,\"list\":[" + list + "]}", SignInRewardListEntity.class);
        SignInAwardActivity page = Robolectric.buildActivity(SignInAwardActivity.class,
                new Intent(app, SignInAwardActivity.class).putExtra("content", awards)).setup().visible().get();
        // the message the screen puts up (set after the screen's own listener)
        List<String> shown = new java.util.concurrent.CopyOnWriteArrayList<>();
        NotifyMessageSubject.setMessageListener(info -> shown.add(info.getMessage()));
        // items[0] is the 30-day award, which the server refuses for this new user.
        View award = ((SignBannerView) page.findViewById(R.id.bannerView)).items[0].rootView;
        award.performClick();
        Bank.await("the refusal", () -> shown.contains("sign in 30 days in a row first"));
        // The listener is cleared so later messages no longer go into this test's list.
        NotifyMessageSubject.setMessageListener(null);
        // After the refusal the done mark stays hidden and the fetch button stays visible.
        assertEquals(View.GONE, award.findViewById(R.id.ivDone).getVisibility());
        assertEquals(View.VISIBLE, award.findViewById(R.id.btnFetch).getVisibility());
    }

    @Test
    public void couponWalletShowsTheValidCoupons() throws Exception {
        Bank.logIn("13200130005");
        CouponPackageActivity wallet = route("dr-lender://coupons", CouponPackageActivity.class);
        // the deduct coupon, valid for 30 days, with its button to the plans it can be used in
        shows(wallet, app.getString(R.string.interestRateCoupon_endDay, java.time.LocalDate.now().plusDays(30).toString()));
        // its amount and minimum as money
        shows(wallet, "20");
        // The minimum is shown with a grouping comma: 1000 appears as "1,000".
        shows(wallet, app.getString(R.string.coupon_discount_rule, "1,000"));
        wallet.findViewById(R.id.btnUse).performClick();
        // The use button has to open the screen that lists the plans this coupon can be used in.
        Bank.next(wallet, CouponCanuseTuanActivity.class);
        // the interest coupon's rate as the rate given
        Bank.list(wallet.getWindow().getDecorView()).scrollToPosition(1);
        shows(wallet, "1%");
    }

    @Test
    public void refreshingTheWalletDropsCouponsNoLongerValid() throws Exception {
        long aid = Bank.logIn("13200130032").userId;
        CouponPackageActivity wallet = route("dr-lender://coupons", CouponPackageActivity.class);
        shows(wallet, app.getString(R.string.coupon_discount_rule, "1,000"));
        // The list is taken before the refresh, so the same adapter's count is watched afterwards.
        RecyclerView rows = Bank.list(wallet.getWindow().getDecorView());
        // the user spends them elsewhere, then pulls the wallet to refresh
        for (java.util.Map<String, Object> coupon : Bank.server.state().part(CouponEndpoints.Coupons.class).of(aid)) {
            // Only the server state changes here; the screen still shows the coupons until it asks
            // again.
            coupon.put("status", "USED");
        }
        ((com.solmero.lender.ui.presentation.coupon.packagecoupon.view.CouponListFragment)
                wallet.getSupportFragmentManager().findFragmentById(android.R.id.content)).onRefresh(true);
        // An item count of zero shows that the refreshed reply replaced the old rows instead of
        // adding to them.
        Bank.await("the emptied wallet", () -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void messageCentreShowsInvestMessagesAndMarksThemRead() throws Exception {
        long aid = Bank.logIn("13200130006").userId;
        MessageEndpoints.Inbox inbox = Bank.server.state().part(MessageEndpoints.Inbox.class);
        // The new invest message goes to the front of the user's inbox with the current time.
        inbox.of(aid).add(0, inbox.message("INVEST", "Plan 1 joined", "You joined plan 1 with 1000.", null, System.currentTimeMillis()));
        UserMsgActivity centre = route("dr-lender://user/message", UserMsgActivity.class);
        shows(centre, "Plan 1 joined");
        // Every message in the user's inbox must end up read, not only the added one; each message
        // must carry an isRead Boolean for the cast to succeed.
        Bank.await("all read", () -> inbox.of(aid).stream().allMatch(m -> (Boolean) m.get("isRead")));
    }

    @Test
    public void messageCentreRowsOpenTheForumTheAnnouncementsAndTheMemberMessages() throws Exception {
        Bank.logIn("13200130017");
        UserMsgActivity centre = route("dr-lender://user/message", UserMsgActivity.class);
        pressRow(centre, app.getString(R.string.msg_social));
        // The social row opens the web screen, whose link ends in the forum page path.
        assertTrue(Bank.next(centre, WebControllerActivity.class).getIntent().getStringExtra(WEB_LINK).endsWith("/index1.html#/home/2"));
        pressRow(centre, app.getString(R.string.msg_announcement));
        // Each row is pressed on the same message centre, so every screen is expected to start
        // from the centre.
        Bank.next(centre, AnnouncementActivity.class);
        pressRow(centre, app.getString(R.string.msg_member));
        Bank.next(centre, UserWelfareActivity.class);
    }

    /** Presses the row that shows this word. */
    private static void pressRow(Activity screen, String word) {
        ((View) Bank.shown(screen.getWindow().getDecorView(), word).getParent()).performClick();
    }

    @Test
    public void invitedFriendsListed() throws Exception {
        Bank.logIn("13200130007");
        // A second user whose referralName is the first user's phone becomes the first user's
        // invited friend.
        Bank.server.state().addUser("13200130008", "Secret123").referralName = "13200130007";
        InvitedActivity invited = route("dr-lender://invitation", InvitedActivity.class);
        // The history is opened from the options menu through the shadow, as tapping the menu item
        // would.
        shadowOf(invited).clickMenuItem(R.id.menuInvitedHistory);
        // the friend's phone, masked by the app
        shows(Bank.next(invited, InvitedFriendsHistoryActivity.class), "132****0008");
    }

    @Test
    public void invitationFiguresCountTheFriendsInvestments() throws Exception {
        Bank.logIn("13200132401");
        // Two friends, each referred by the logged-in user, each open an account with 2000 and
        // invest 1500 in product 101 as a PLAN.
        for (String phone : new String[] {"13200132402", "13200132403"}) {
            State.User friend = Bank.server.state().addUser(phone, "Secret123");
            friend.referralName = "13200132401";
            Ledger.Account account = Bank.openedWith(Bank.ledger().of(friend.aid), "2000");
            Bank.ledger().invest(account, Bank.ledger().products.get(101L), "PLAN", new BigDecimal("1500"), null, phone);
        }
        InvitedActivity invited = route("dr-lender://invitation", InvitedActivity.class);
        // two friends invested 3,000 this month: the reward is 1% of it
        Bank.await("the figures", () -> "2".contentEquals(((TextView) invited.findViewById(R.id.txtFriendsNum)).getText())
                && "2".contentEquals(((TextView) invited.findViewById(R.id.txtInvestFriendsNumTotalNote)).getText()));
        // Worked figure: 2 friends times 1500 is 3000 invested; 1% of 3000 is 30, shown with two
        // decimals as "30.00".
        assertEquals("30.00", ((TextView) invited.findViewById(R.id.txtPretaxBonus)).getText().toString());
    }

    @Test
    public void experienceGoldShown() throws Exception {
        Bank.logIn("13200130009");
        // The amount is shown grouped and with two decimals: 5000 appears as "5,000.00".
        shows(route("dr-lender://virtualPrincipal", ExperienceAmountActivity.class), "5,000.00");
    }

    @Test
    public void announcementsAndHeadlines() throws Exception {
        // No user logs in here, so the announcement and headline screens are opened while logged
        // out.
        shows(route("dr-lender://announcement", AnnouncementActivity.class), "Service upgrade tonight 23:00-24:00");
        shows(Robolectric.buildActivity(HeadLineActivity.class, new Intent(app, HeadLineActivity.class)).setup().get(),
                "Platform passes four years of operation");
    }

    @Test
    public void headlinesLoadTheirSecondPage() throws Exception {
        // The CMS part is changed only between the try and the finally, so its news list gets back
        // its earlier contents even if an await fails.
        Cms cms = Bank.server.state().part(Cms.class);
        List<java.util.Map<String, Object>> older = new ArrayList<>();
        // ten older headlines: with the two there, a full first page of 10 and a second page of 2
        for (int i = 1; i <= 10; i++) {
            // Each headline gets its own id h1 to h10 and a date i days after launch (86,400,000
            // ms a day), tagged as a headline.
            older.add(Reply.map("_id", "h" + i, "type", Reply.map("id", "news-information", "name", "news-information", "level", 1),
                    "name", "Older headline " + i, "tags", Collections.singletonList("headLine"), "createDate", cms.launched + i * 86_400_000L));
        }
        cms.news.addAll(older);
        try {
            HeadLineActivity headlines = Robolectric.buildActivity(HeadLineActivity.class, new Intent(app, HeadLineActivity.class)).setup().get();
            RecyclerView list = headlines.findViewById(R.id.list);
            Bank.await("the first page", () -> list.getAdapter().getItemCount() == 10);
            // the user pulls up for more
            headlines.onRefresh(false);
            // A count of 12 means the second page of 2 was appended to the first 10, not loaded in
            // their place.
            Bank.await("the second page", () -> list.getAdapter().getItemCount() == 12);
        } finally {
            cms.news.removeAll(older);
        }
    }

    @Test
    public void aFullPageOfAnnouncementsLetsTheUserPullForMore() throws Exception {
        Cms cms = Bank.server.state().part(Cms.class);
        List<java.util.Map<String, Object>> older = new ArrayList<>();
        // twenty older announcements: with the one there, a full first page of 20
        for (int i = 1; i <= 20; i++) {
            // Each notice is valid for one day from launch and was created i days after launch, so
            // all of them are older than none and newer than launch.
            older.add(Reply.map("name", "Older notice " + i, "from", cms.launched, "until", cms.launched + 86_400_000L,
                    "createDate", cms.launched + i * 86_400_000L, "type", Reply.map("name", "system_notification", "description", "Notice")));
        }
        cms.announcements.addAll(older);
        try {
            AnnouncementActivity announcements = route("dr-lender://announcement", AnnouncementActivity.class);
            RecyclerView list = announcements.findViewById(R.id.recyclerView);
            // There are 21 announcements but the count stops at 20, a full first page, which is
            // what lets more be loaded.
            Bank.await("the first page", () -> list.getAdapter().getItemCount() == 20);
            // the footer lets the pull go on to the next page
            assertFalse(((LoadMoreFooterView) announcements.findViewById(R.id.footer)).canChildScrollUp());
        } finally {
            cms.announcements.removeAll(older);
        }
    }

    @Test
    public void newsLinkListsTheNewsAndOpensOne() throws Exception {
        // the link as another app sends it, while the app runs
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, PortalActivity.class);
        task.numActivities = 2;
        // The shadow activity manager now reports this single task, with PortalActivity on top and
        // two activities, as the running tasks.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // The link arrives as an ACTION_VIEW intent on the router activity, the way another app
        // sends it.
        Activity link = Robolectric.buildActivity(RouterTransfersActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dr-lender://news"))).setup().get();
        // The route passes through two screens: the router hands on to the business router, which
        // opens the blank host that shows the news.
        BlankActivityCompat news = Bank.next(Bank.next(link, RouterRelativeBusinessActivity.class), BlankActivityCompat.class);
        shows(news, "New custodian bank agreement signed");
        pressRow(news, "Platform passes four years of operation");
        // Pressing a news row opens the web screen with a link that ends in the news item's page.
        assertTrue(Bank.next(news, WebControllerActivity.class).getIntent().getStringExtra(WEB_LINK).endsWith("/h5/news/1"));
    }

    @Test
    public void pickACouponWhenInvestingPassesTheUnusableOne() throws Exception {
        long aid = Bank.logIn("13200130010").userId;
        // 500 in plan 1: the interest coupon (plan 1 only) fits, the deduct coupon needs 1000
        InvestCouponActivity pick = Robolectric.buildActivity(InvestCouponActivity.class, new Intent(app, InvestCouponActivity.class)
                .putExtra("extraPlanId", 1L).putExtra("extraInput", new BigDecimal("500"))).setup().get();
        RecyclerView list = pick.findViewById(R.id.recyclerView);
        // rows: no coupon, the usable coupon, the unusable one, the coupon centre
        Bank.await("the coupons", () -> list.getChildCount() == 4);
        // Row 2 is the deduct coupon, and it is disabled because 500 is below its 1000 minimum.
        assertEquals(app.getString(R.string.invest_coupon_type_deduct), ((TextView) list.getChildAt(2).findViewById(R.id.type)).getText().toString());
        assertFalse(list.getChildAt(2).isEnabled());
        assertTrue(list.getChildAt(1).isEnabled());
        // Clicking the usable row sets RESULT_OK and returns the coupon in the extraSelectCoupon
        // extra.
        list.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        InvestCouponModel picked = shadowOf(pick).getResultIntent().getParcelableExtra("extraSelectCoupon");
        // The chosen coupon's id matches the user's second server coupon; the server keeps ids as
        // strings, so the picked id is converted for the comparison.
        assertEquals(Bank.server.state().part(CouponEndpoints.Coupons.class).of(aid).get(1).get("couponId"), String.valueOf(picked.getCouponId()));
    }

    @Test
    public void settingsOpenBankCardDepositReinvestAndAbout() throws Exception {
        Bank.openedWith(Bank.logIn("13200130011"), "100");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        // The deposit status is waited for first, so the screen's requests have started before the
        // card row is checked.
        shows(settings, app.getString(R.string.deposit_status_success));
        // the card row's answer comes apart from the deposit status's
        shows(settings, app.getString(R.string.nativeCharge_endNumber, "0000"));
        settings.findViewById(R.id.itemBankCard).performClick();
        // The card screen shows the number masked to its last four digits.
        shows(Bank.next(settings, BankCardSettingActivity.class), "**** **** **** 0000");
        settings.findViewById(R.id.itemDeposit).performClick();
        // The deposit screen shows the masked name and the masked ID number on two lines.
        shows(Bank.next(settings, DepositSettingActivity.class), "T**\n1101**********002X");
        settings.findViewById(R.id.itemInterestReinvest).performClick();
        shows(Bank.next(settings, ReinvestSettingActivity.class), "A plan that ends is put into the same plan again when auto-reinvest is on");
        settings.findViewById(R.id.itemAbout).performClick();
        // Each row is clicked on the same settings screen, and each opened screen is taken as
        // started from the settings.
        shows(Bank.next(settings, AboutDRCompanyActivity.class), "Current version: 1.0");
    }

    @Test
    public void customerServiceCentreShowsTheCommonQuestions() throws Exception {
        Bank.logIn("13200130012");
        // The common questions come from the server once a user is logged in.
        shows(Robolectric.buildActivity(CustomerServiceCenterActivity.class, new Intent(app, CustomerServiceCenterActivity.class)).setup().get(),
                "When is interest paid?");
    }

    /** Opening the customer service centre leaves the clipboard alone; tapping the QQ row copies the group number. */
    @Test
    public void customerServiceCentreCopiesTheQqGroupOnTap() throws Exception {
        Bank.logIn("13200132405");
        // A stored principal of 5000 is placed in the default preferences before the screen opens.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SP_ASSET_HOLDING_PRINCIPAL", "5000").apply();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Text already on the clipboard, so any copy made when the screen opens would be noticed.
        clipboard.setText("my own note");
        CustomerServiceCenterActivity centre = Robolectric.buildActivity(CustomerServiceCenterActivity.class,
                new Intent(app, CustomerServiceCenterActivity.class)).setup().get();
        assertEquals("my own note", clipboard.getText().toString());
        centre.findViewById(R.id.view_qq).performClick();
        // Only the tap replaces the clipboard text, with the group number string.
        assertEquals("672450563", clipboard.getText().toString());
    }

    @Test
    public void feedbackFromTheCustomerServiceCentreIsSent() throws Exception {
        Bank.logIn("13200132404");
        CustomerServiceCenterActivity centre = Robolectric.buildActivity(CustomerServiceCenterActivity.class,
                new Intent(app, CustomerServiceCenterActivity.class)).setup().get();
        centre.findViewById(R.id.view_feedback).performClick();
        FeedBackActivity feedback = Bank.next(centre, FeedBackActivity.class);
        ((TextView) feedback.findViewById(R.id.editFeedback)).setText("The monthly bill is hard to find");
        feedback.findViewById(R.id.btnSubmit).performClick();
        Bank.await("the thanks", feedback::isFinishing);
        // The success toast and the screen finishing both come after the server accepts the
        // feedback.
        assertEquals(app.getString(R.string.feedback_success), Bank.toast());
        // The first entry the server received holds the typed text under "feedback".
        assertEquals("The monthly bill is hard to find", Bank.server.state().part(SettingsEndpoints.Feedback.class).sent.get(0).get("feedback"));
    }

    /** The settings' change-password row: the SMS code goes to the phone on file, then the new password is set. */
    @Test
    public void changePasswordFromTheSettings() throws Exception {
        // Logging in through the login screen returns the server's user record, whose password
        // field the final await reads.
        State.User user = logInOnTheLoginScreen(app, "13200130019");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        settings.findViewById(R.id.itemChangePassword).performClick();
        ChangePasswordActivity change = Bank.next(settings, ChangePasswordActivity.class);
        change.findViewById(R.id.btnCaptcha).performClick();
        // The code is polled because the request is sent asynchronously after the click; it goes
        // to the phone on file.
        Bank.await("the SMS code", () -> Bank.server.state().lastSmsCode(user.phone) != null);
        type(change, R.id.etCaptcha, Bank.server.state().lastSmsCode(user.phone));
        change.findViewById(R.id.btnNextStep).performClick();
        SetNewPasswordActivity set = Bank.next(change, SetNewPasswordActivity.class);
        type(set, R.id.etPassword, "NewPass456");
        set.findViewById(R.id.btnCommit).performClick();
        // Both conditions must hold: the server stores the new password and the set screen
        // finishes.
        Bank.await("the new password", () -> "NewPass456".equals(user.password) && set.isFinishing());
    }

    /** The settings' phone row, for a verified phone: its change sends the code to the phone on file, then binds the new one. */
    @Test
    public void changePhoneFromTheSettings() throws Exception {
        State.User user = logInOnTheLoginScreen(app, "13200130013");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        settings.findViewById(R.id.itemPhoneNumber).performClick();
        SettingBindCallActivity bound = Bank.next(settings, SettingBindCallActivity.class);
        // The bound phone is shown masked, with the middle four digits hidden.
        shows(bound, "132****0013");
        bound.findViewById(R.id.btn_reset_call).performClick();
        ChangePhoneActivity change = Bank.next(bound, ChangePhoneActivity.class);
        change.findViewById(R.id.btnCaptcha).performClick();
        Bank.await("the SMS code", () -> Bank.server.state().lastSmsCode(user.phone) != null);
        type(change, R.id.etCaptcha, Bank.server.state().lastSmsCode(user.phone));
        change.findViewById(R.id.btnNextStep).performClick();
        SetNewPhoneActivity set = Bank.next(change, SetNewPhoneActivity.class);
        String newPhone = "13600136013";
        type(set, R.id.etPhone, newPhone);
        set.findViewById(R.id.btnCaptcha).performClick();
        // The second code goes to the new number, so the lookup uses newPhone, not the phone on
        // file.
        Bank.await("the SMS code to the new phone", () -> Bank.server.state().lastSmsCode(newPhone) != null);
        type(set, R.id.etCaptcha, Bank.server.state().lastSmsCode(newPhone));
        set.findViewById(R.id.btnCommit).performClick();
        Bank.await("the new phone", set::isFinishing);
        // The server's user record now holds the new number, checked through the same object the
        // login returned.
        assertEquals(newPhone, user.phone);
    }

    @Test
    public void weChatGuardSaysWeChatIsNotInstalled() throws Exception {
        // No login is needed for this guard screen.
        SettingsWeixinGuardVIP guard = route("dr-lender://wechat", SettingsWeixinGuardVIP.class);
        shows(guard, app.getString(R.string.settingsweixinGuard_open));
        // The touchable views are scanned and every one whose text is the open label is clicked.
        for (View v : guard.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && app.getString(R.string.settingsweixinGuard_open).equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        // The latest dialog's text must include the message saying the app is not installed.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())
                .contains(app.getString(R.string.settingsweixinGuard_noWechatApp)));
    }

    @Test
    public void imageChooseReturnsThePhotoTaken() throws Exception {
        // the user has allowed the camera and the storage
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as the foreign ID upload opens it
        ImageChooseActivity choose = Robolectric.buildActivity(ImageChooseActivity.class,
                new Intent(app, ImageChooseActivity.class).putExtra("file_name", "front.jpg")).setup().get();
        choose.findViewById(R.id.picGetByCamera).performClick();
        Intent camera = shadowOf(choose).getNextStartedActivity();
        // The camera button starts the standard image-capture intent.
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // RESULT_OK with no data: the screen returns the path it chose for the photo, not anything
        // from the camera result.
        shadowOf(choose).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(choose.isFinishing());
        // The returned path is the app storage directory joined with the given file name.
        assertEquals(new java.io.File(AppStorage.getStorageDir(), "front.jpg").getAbsolutePath(),
                shadowOf(choose).getResultIntent().getStringExtra("file_path"));
    }

    @Test
    public void autoReinvestIsStoredOnThePlanHolding() throws Exception {
        Ledger.Account account = Bank.openedWith(Bank.logIn("13200130014"), "1000");
        Ledger.Order order = Bank.ledger().invest(account, Bank.ledger().products.get(101L), "PLAN", new BigDecimal("500"), null, "u");
        // Setting tradeKeyFree after the investment marks the trade password consent as already
        // given.
        account.tradeKeyFree = true;
        // as the plan's detail opens it
        TuanDetailAutoReinvestActivity screen = Robolectric.buildActivity(TuanDetailAutoReinvestActivity.class,
                TuanDetailAutoReinvestActivity.newIntent(app, false, false, order.id, 101L)).setup().get();
        screen.findViewById(R.id.reinvestSwitch).performClick();
        // the deposit account's status, then the trade password's consent (given before)
        Bank.returnResult(Bank.next(screen, DepositStatusActivity.class), screen);
        Bank.returnResult(Bank.next(screen, TradeKeyFreeDialogActivity.class), screen);
        // the screen's task ends (its loading closes) before the next test starts
        Bank.await("the setting", () -> account.holding("PLAN", 101L).reinvest && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingTheDepositStatusTurnsTheReinvestSwitchBackOff() throws Exception {
        Ledger.Account account = Bank.openedWith(Bank.logIn("13200130099"), "1000");
        Ledger.Order order = Bank.ledger().invest(account, Bank.ledger().products.get(101L), "PLAN", new BigDecimal("500"), null, "u");
        TuanDetailAutoReinvestActivity screen = Robolectric.buildActivity(TuanDetailAutoReinvestActivity.class,
                TuanDetailAutoReinvestActivity.newIntent(app, false, false, order.id, 101L)).setup().get();
        android.widget.CompoundButton reinvest = screen.findViewById(R.id.reinvestSwitch);
        reinvest.performClick();
        // the user backs out of the deposit account's status
        Intent status = shadowOf(screen).getNextStartedActivity();
        assertEquals(DepositStatusActivity.class.getName(), status.getComponent().getClassName());
        // A cancelled result with no data means the user left the deposit status without
        // finishing.
        shadowOf(screen).receiveResult(status, Activity.RESULT_CANCELED, null);
        // The switch returns to off and the server holding stays without reinvest.
        assertFalse(reinvest.isChecked());
        assertFalse(account.holding("PLAN", 101L).reinvest);
    }

    @Test
    public void emptyWalletOpensTheCouponCentreAndTheHistory() throws Exception {
        long aid = Bank.logIn("13200130015").userId;
        // Every coupon is marked used before the wallet opens, so the wallet starts empty.
        for (java.util.Map<String, Object> coupon : Bank.server.state().part(CouponEndpoints.Coupons.class).of(aid)) {
            coupon.put("status", "USED");
        }
        Cms cms = Bank.server.state().part(Cms.class);
        // The coupon centre entry is added for this test and removed again in the finally block.
        cms.item("iCouponCenter", "Monthly red packets", "Take 50 off", "https://www.lender.example/coupons", null);
        try {
            CouponPackageActivity wallet = route("dr-lender://coupons", CouponPackageActivity.class);
            // The coupon centre is taken as started by the wallet without any click, because the
            // wallet is empty.
            shows(Bank.next(wallet, CouponCenterActivity.class), "Monthly red packets");
            Bank.shown(wallet.getWindow().getDecorView(), app.getString(R.string.coupon_show_history)).performClick();
            CouponHistoryActivity history = Bank.next(wallet, CouponHistoryActivity.class);
            // the used coupon's row: what it needed invested
            String rule = app.getString(R.string.coupon_discount_rule, "");
            Bank.await("the used coupon", () -> texts(history.getWindow().getDecorView(), new ArrayList<>()).stream().anyMatch(t -> t.startsWith(rule)));
        } finally {
            cms.items.remove("iCouponCenter");
        }
    }

    @Test
    public void ratingACallWithTheConsultant() throws Exception {
        long aid = Bank.logIn("13200130016").userId;
        MyConsultantActivity mine = route("dr-lender://financialAdvisor", MyConsultantActivity.class);
        shows(mine, app.getString(R.string.consultant_to_evaluate));
        ((ViewGroup) mine.findViewById(R.id.layRecords)).getChildAt(0).performClick();
        EvaluteConsultantActivity rate = Bank.next(mine, EvaluteConsultantActivity.class);
        shows(rate, "Li Na");
        ((DrRatingBar) rate.findViewById(R.id.ratingbar_level)).setRating(4);
        ((TextView) rate.findViewById(R.id.editContent)).setText("Clear answers");
        // Submitting goes through the menu item, as tapping it in the toolbar would.
        shadowOf(rate).clickMenuItem(R.id.menuSubmit);
        // The first call in the user's server list is the record that gets rated.
        java.util.Map<String, Object> call = Bank.server.state().part(UserCenterEndpoints.Consultant.class).of(aid).get(0);
        // the server has it and the screen has taken the answer (its result is set then)
        Bank.await("the rating", () -> call.get("assessmentStatus").equals(1)
                && rate.getString(R.string.consultan_evaluation_success).equals(Bank.toast()));
        // The rating of 4 is stored as the Double 4.0, next to the remark that was typed.
        assertEquals(4.0, call.get("score"));
        assertEquals("Clear answers", call.get("remark"));
        // back to the consultant's page, which shows the new average
        rate.onBackPressed();
        // After back is pressed, the rating screen's result is delivered to the consultant page.
        Bank.returnResult(rate, mine);
        // Worked figure: one rating of 4 gives an average of "4.0" over 1 rating.
        shows(mine, app.getString(R.string.consultant_score, "4.0", 1));
    }

    @Test
    public void aFormerConsultantsPageShowsThatConsultant() throws Exception {
        long aid = Bank.logIn("13200130018").userId;
        // a call the user had with an earlier consultant
        Bank.server.state().part(UserCenterEndpoints.Consultant.class).of(aid).add(Reply.map("employeeId", 7002, "employeeName", "Wang Fang",
                "callTime", System.currentTimeMillis() - 30 * 86_400_000L, "callTimeLength", 60, "assessmentStatus", 0,
                "assessmentId", 9000 + aid, "score", 0.0, "remark", ""));
        // as a former consultant's row opens it
        shows(route("dr-lender://financialAdvisor?consultantId=7002&formOtherConsultPage=true", MyConsultantActivity.class), "Wang Fang");
    }
}
