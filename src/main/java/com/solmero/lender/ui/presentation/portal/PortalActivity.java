/*
 * Runs the app's four-tab main screen, placing the home, products, discovery and account fragments
 * into one content frame as tabs are picked, either by tap or by an "extra_uri" route carried in
 * the intent. onCreate builds the tabs from an icon array, starts the push, session, unread-count
 * and popup services, and fires a channel-activation report; onDestroy undoes these registrations.
 * A failed report is retried on a handler up to five times, five seconds apart, while the device
 * is connected. When offline, the activity instead registers as a network listener and retries
 * once the network returns. Reporting stops after a success is stored in shared preferences. Login
 * and password-change callbacks refresh per-user config, popups and unread counts.
 */
package com.solmero.lender.ui.presentation.portal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.solmero.android.common.utils.LocalBroadcasts;
import com.solmero.android.imeiuuid.DeviceIdentifier;
import com.solmero.android.network.ErrorMessageLoader;
import com.solmero.android.network.NetworkClient;
import com.solmero.android.push.PushClient;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.app.LenderUpgradeAssistant;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.common.NetworkProvider;
import com.solmero.lender.common.SimpleNetworkManager;
import com.solmero.lender.data.entity.ActivateChannelInfo;
import com.solmero.lender.data.entity.ActivateChannelResult;
import com.solmero.lender.data.entity.credentials.VipProfileEntity;
import com.solmero.lender.network.NetworkReceiverRegistry;
import com.solmero.lender.router.RouteMapper;
import com.solmero.lender.ui.model.enummap.EnumCacheStore;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.discovery.MainFragmentDiscovery;
import com.solmero.lender.ui.presentation.homedialog.services.PopupPoolManager;
import com.solmero.lender.ui.presentation.homepage.HomeFragment;
import com.solmero.lender.ui.presentation.product.ProductHomeFragment;
import com.solmero.lender.ui.presentation.skin.service.resource.ResourceManager;
import com.solmero.lender.ui.presentation.skin.service.skin.SkinManager;
import com.solmero.lender.ui.presentation.unread.UnReadManager;
import com.solmero.lender.ui.presentation.usercenter.session.SessionManager;
import com.solmero.lender.ui.presentation.wmc.MineWealthFragment;
import com.solmero.lender.ui.util.ExitGuard;
import com.solmero.lender.ui.util.FragmentUtils;
import com.solmero.lender.util.FullScreenAnimCache;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountSession;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.util.v3.AppInfoUtils;
import com.solmero.lender.widget.LenderLottieAnimationView;
import com.solmero.widget.tab.LenderTabLayout;
import com.solmero.widget.tab.OnTabClickListener;
import com.solmero.widget.tab.TabItem;

import solmero.com.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.concurrent.locks.Lock;

/**
 * Listens for network changes to resend the activation report, for account events to refresh
 * per-user state, and for tab clicks to switch fragments.
 */
public final class PortalActivity extends AppActivity implements NetworkProvider.NetworkChangeListener,
        AccountStore.AccountStoreListener, OnTabClickListener {
    /**
     * Added as a lifecycle observer in createLifecycleObservers, and also started directly when an
     * upgrade intent arrives in onNewIntent.
     */
    private final LenderUpgradeAssistant upgradeAssistant = LenderUpgradeAssistant.create(true);
    private final ExitGuard exitChecker = new ExitGuard();
    /**
     * Tab positions index this array, so its order pairs each fragment with the icon at the same
     * position in R.array.portal_tab_icons and with the root routes in handleExtraUri.
     */
    private Fragment[] fragments;
    private FrameLayout contentFrame;
    private LenderTabLayout tabLayout;
    private int[] tabIconIds;

    private PopupPoolManager homeDialogService;
    /**
     * Static, so the value outlives this instance and can be read through isFinishingNow without a
     * reference to the activity.
     */
    private static int currentTab;
    LenderLottieAnimationView lottieView;
    /**
     * Delay in milliseconds before each activation retry: 5 * 1000 = 5000 ms.
     */
    private static int retryDelay = 5 * 1000;//轮询时间间隔
    /**
     * Remaining online retries; each scheduled retry decrements it, and onDestroy sets it to 0 so
     * no new retry is queued.
     */
    private int retryCount = 5;//最多轮询5次
    /**
     * Every message this handler receives re-runs uploadAdInfo; handleAdUploadError posts the
     * delayed empty messages.
     */
    private Handler retryHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            uploadAdInfo();
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Collects the icon resource ids (0 for an entry with no resource) and then recycles the
        // TypedArray, as that class requires.
        TypedArray ar = getResources().obtainTypedArray(R.array.portal_tab_icons);
        int len = ar.length();
        int[] resIds = new int[len];
        for (int i = 0; i < len; i++) {
            resIds[i] = ar.getResourceId(i, 0);
        }
        ar.recycle();
        tabIconIds = resIds;
        setContentView(R.layout.activity_portal);
        contentFrame = findViewById(R.id.contentPortal);
        // After recreation the fragment manager may already hold restored fragments, so each one
        // is looked up by class through FragmentUtils before a new one is made.
        if (savedInstanceState != null) {
            fragments = new Fragment[]{
                    FragmentUtils.findOrCreateFragment(this, getSupportFragmentManager(), HomeFragment.class),
                    FragmentUtils.findOrCreateFragment(this, getSupportFragmentManager(), ProductHomeFragment.class),
                    FragmentUtils.findOrCreateFragment(this, getSupportFragmentManager(), MainFragmentDiscovery.class),
                    FragmentUtils.findOrCreateFragment(this, getSupportFragmentManager(), MineWealthFragment.class)};
        } else {
            fragments = new Fragment[]{Fragment.instantiate(this, HomeFragment.class.getName()),
                    Fragment.instantiate(this, ProductHomeFragment.class.getName()),
                    Fragment.instantiate(this, MainFragmentDiscovery.class.getName()),
                    Fragment.instantiate(this, MineWealthFragment.class.getName())};
        }
        tabLayout = findViewById(R.id.indicatorPortal);
        tabLayout.setOnTabClickListener(this);
        // Adds one tab per icon, in array order; only the tab whose icon is R.xml.portal_nav_wmc
        // gets its badge views bound through UnReadManager.
        for (int tabIconId : tabIconIds) {
            //add tabs
            TabItem tabItem = tabLayout.newTab();
            tabItem.setIcon(tabIconId);
            tabLayout.addTab(tabItem);
            if (tabIconId == R.xml.portal_nav_wmc) { // 账户中心加红点
                View view = tabItem.getView();
                UnReadManager.bindBadge(((TextView) view.findViewById(R.id.badgeText)),
                        (ImageView) view.findViewById(R.id.badge),
                        7);
            }
        }
        // Starts on the home tab; handleExtraUri below may switch to another tab if the launch
        // intent carries a route.
        selectTab(0);
        lottieView = findViewById(R.id.lottieFullAnimationView);
        PushClient.getInstance().enablePush(this);
        EnumCacheStore.refreshFromServer();
        handleExtraUri();
        // The skin check runs here only when no account exists; for signed-in users,
        // onPasswordChanged runs it instead.
        if (!AccountStore.hasAccount(this)) {
            new SkinManager(this).checkUpdate();
        }
        new ResourceManager(this).presenter.load();
        // 注册用户登录、登出监听
        AccountStore.addListener(this, this);
        ErrorMessageLoader.loadMessages();
        // First activation attempt; it returns at once if an earlier success has been recorded.
        uploadAdInfo();
        NetworkReceiverRegistry.registerReceivers(this);
        SessionManager.getInstance().start(this);
        UnReadManager.init(this);
        UnReadManager.refreshCustomerCount();
        // 初始化首页弹窗
        homeDialogService = new PopupPoolManager(this);
        homeDialogService.loadPopups();
    }

    /**
     * Extends the parent's observer list, or a new list if the parent returns none, with the
     * upgrade assistant and the home-activity observer.
     */
    @Override
    public final ArrayList<android.arch.lifecycle.LifecycleObserver> createLifecycleObservers() {
        ArrayList<android.arch.lifecycle.LifecycleObserver> result = super.createLifecycleObservers();
        if (CollectionUtils.isEmpty(result)) {
            result = new ArrayList<>(1);
        }
        result.add(upgradeAssistant);
        result.add(AppInfoUtils.getHomeActivityObserver());
        return result;
    }

    @Override
    public final void onResume() {
        super.onResume();
        BreakerConfigManager.InstanceHolder.INSTANCE.refresh(this, false);
        if (AccountStore.hasAccount(this)) {
            PortalActivity activity = this;
            // For signed-in users, fetches the VIP profile through the UI binder on every resume
            // and passes it to saveVipProfile on success.
            getUiBinderView().load(activity::fetchVipProfile)
                    .onSuccess(activity::saveVipProfile)
                    .start();
        }
        homeDialogService.resumeQueue();

        // The cached full-screen Lottie animation plays only when animations are enabled and
        // FullScreenAnimCache reports that a refresh is needed.
        if (AppInfoUtils.isAnimationEnabled(this) && FullScreenAnimCache.needsRefresh(this)) {
            File file = FullScreenAnimCache.getCachedFullAnim(this);
            if (file != null && file.exists()) {
                FileInputStream in;
                try {
                    in = new FileInputStream(file);
                    // Lottie parses the stream as a task and calls the listener later with the
                    // composition; the file's path is the cache key, and images are loaded from
                    // the file's own folder.
                    LottieCompositionFactory.fromJsonInputStream(in, file.getAbsolutePath()).addListener(new LottieListener() {
                        @Override
                        public void onResult(Object o) {
                            LottieComposition result = (LottieComposition) o;
                            lottieView.setImageFolder(file.getParent());
                            lottieView.setComposition(result);
                            // Hides the view when playback ends so the full-screen animation
                            // doesn't keep covering the content.
                            lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                                @Override
                                public final void onAnimationEnd(Animator animation) {
                                    lottieView.setVisibility(View.GONE);
                                }
                            });
                            lottieView.setVisibility(View.VISIBLE);
                            lottieView.playAnimation();
                            // Records that the animation was shown and stores the file's
                            // last-modified time, so FullScreenAnimCache can compare against them
                            // on later resumes.
                            FullScreenAnimCache.markShown(PortalActivity.this);
                            FullScreenAnimCache.markTimestamp(PortalActivity.this, file.lastModified());
                        }
                    });
                } catch (FileNotFoundException e1) {
                    // no-op
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check guards against onCreate not having reached the line that assigns the
        // popup manager.
        if (homeDialogService != null) homeDialogService.release();
        // Removes this activity from the network manager's listener map under the write lock,
        // using the same hashCode key that handleAdUploadError uses to add it.
        if (NetworkReceiverRegistry.getNetworkManager() != null) {
            SimpleNetworkManager manager = NetworkReceiverRegistry.getNetworkManager();
            Lock lock = manager.listenersLock.writeLock();
            try {
                lock.lock();
                int hashCode = hashCode();
                manager.listeners.remove(hashCode);
            } finally {
                lock.unlock();
            }
        }
        AccountStore.removeListener(this, this);
        SessionManager.getInstance().stop(this);
        NetworkReceiverRegistry.unregisterReceivers(this);
        // Zeroing the count and clearing the handler keeps a pending activation retry from running
        // after destroy. The handler is then nulled.
        retryCount = 0;
        retryHandler.removeCallbacksAndMessages(null);
        retryHandler = null;
    }

    /**
     * The report is skipped once "ad_info_uploaded" is true in "ad_info_space". That flag is
     * written only when the server result's status is true, so failures and false statuses leave
     * the report to be sent again.
     */
    private void uploadAdInfo() {
        final SharedPreferences prefs = getSharedPreferences("ad_info_space",
                MODE_PRIVATE);
        if (prefs.getBoolean("ad_info_uploaded", false)) {
            return;
        }
        PortalActivity activity = this;
        getUiBinderView().load(activity::requestActivateChannel)
                .onSuccess((result) -> markAdInfoUploaded(prefs, result))
                .onError(activity::handleAdUploadError)
                .start();
    }

    /**
     * Builds the activation request from the current time in milliseconds, the app channel and the
     * device id, and runs inside the binder's load step.
     */
    private ActivateChannelResult requestActivateChannel() {
        return getRepositoryManager().getActivateChannelRepository().activateChannel(
                new ActivateChannelInfo(System.currentTimeMillis(),
                        AppInfoUtils.getChannel(),
                        DeviceIdentifier.getDeviceId(this)));
    }

    /**
     * A false status leaves the flag unset, so the next call to uploadAdInfo (from onCreate or a
     * network change) sends the report again.
     */
    private static void markAdInfoUploaded(SharedPreferences prefs, ActivateChannelResult result) {
        if (result.isStatus()) {
            prefs.edit().putBoolean("ad_info_uploaded", true).apply();
        }
    }

    /**
     * When offline, registers this activity for network changes so onNetworkChanged can retry
     * later. When online, queues a retry after retryDelay while retries remain: starting from 5,
     * five failures give five retries 5 s apart, and then retries stop. It returns true in every
     * branch.
     */
    private boolean handleAdUploadError(Throwable throwable) {
        if (!NetworkReceiverRegistry.getNetworkManager().isConnected(this)) {
            if (NetworkReceiverRegistry.getNetworkManager() != null) {
                // 网络恢复后重新上报
                SimpleNetworkManager manager = NetworkReceiverRegistry.getNetworkManager();
                Lock lock = manager.listenersLock.writeLock();
                try {
                    lock.lock();
                    int hashCode = hashCode();
                    // Re-registering with the same hashCode key replaces the earlier entry, so
                    // repeated offline failures leave a single listener entry.
                    manager.listeners.put(hashCode, this);
                } finally {
                    lock.unlock();
                }
            }
        } else if(retryCount > 0){
            retryHandler.sendEmptyMessageDelayed(0,retryDelay);
            --retryCount;
        }
        return true;
    }

    private VipProfileEntity fetchVipProfile() {
        return getRepositoryManager().getSupportRepository().getVipProfile();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that handleExtraUri reads the new intent's "extra_uri" rather
        // than the launch intent's.
        setIntent(intent);
        if ("com.solmero.main.ACTION_MAIN_UPGRADE".equals(intent.getAction())) {
            upgradeAssistant.startUpgrade(this);
        } else if ("logoutStatus".equals(intent.getAction())) {
            LocalBroadcasts.sendEvent(this, "solmero.com.action.LOGOUT", null);
        } else if ("solmero.com.ACTION_RESTART".equals(intent.getAction())) {
            // Restarting finishes this instance and starts a new one, which runs onCreate again.
            finish();
            startActivity(new Intent(this, PortalActivity.class));
        } else {
            handleExtraUri();
        }
    }

    /**
     * Normalizes the route with RouteMapper.toKey and maps the four root routes to tabs 0 to 3. An
     * empty extra or any other route leaves the current tab unchanged.
     */
    private void handleExtraUri() {
        Intent intent = getIntent();
        String uriStr = intent.getStringExtra("extra_uri");
        if (StringUtils.isNotEmpty(uriStr)) {
            Uri uri = Uri.parse(uriStr);
            uriStr = RouteMapper.toKey(uri);
            if ("dr-lender://root/home".equals(uriStr)) {
                selectTab(0);
            } else if ("dr-lender://root/products".equals(uriStr)) {
                selectTab(1);
            } else if ("dr-lender://root/discovery".equals(uriStr)) {
                selectTab(2);
            } else if ("dr-lender://root/account".equals(uriStr)) {
                selectTab(3);
            }
        }
    }

    /**
     * Indexes outside the fragments array are ignored. A valid index resumes the popup queue, logs
     * that tab's click event, swaps in its fragment and highlights the tab; requestApplyInsets
     * makes the new content receive window insets again.
     */
    private void selectTab(int index) {
        if (index >= 0 && index < fragments.length) {
            if (homeDialogService != null) homeDialogService.resumeQueue();
            currentTab = index;
            if (index == 0) { //首页
                AnalyticsTracker.logClick("B1047", "P1001");
            } else if (index == 1) { //产品页
                AnalyticsTracker.logClick("B1049", "P1001");
            } else if (index == 2) { //发现页
                AnalyticsTracker.logClick("B1050", "P1001");
            } else if (index == 3) { //账户页
                AnalyticsTracker.logClick("B1051", "P1001");
            }
            FragmentUtils.replaceFragment(getSupportFragmentManager(), R.id.contentPortal, fragments[index]);
            tabLayout.setSelected(index);
            ViewCompat.requestApplyInsets(contentFrame);
        }
    }

    /**
     * Marks the session as notified now if it is signed in and not yet notified today, then saves
     * the profile whether or not a user is logged in.
     */
    private void saveVipProfile(VipProfileEntity vipProfile) {
        if (AccountUtils.isLoggedIn()) {
            AccountSession session = AccountUtils.getSession();
            if (!session.isNotifiedToday()) {
                session.markNotifiedNow();
            }
        }
        AccountUtils.saveVipProfile(vipProfile);
    }

    /**
     * If handleExitPress returns false, back finishes the activity; if it returns true, the
     * parent's answer decides.
     */
    @Override
    public final boolean allowsFinishOnBack() {
        return !exitChecker.handleExitPress(this) || super.allowsFinishOnBack();
    }

    /**
     * Returns the index last passed to a valid selectTab call, or 0 before any selection.
     */
    public static int isFinishingNow() {
        return currentTab;
    }

    /**
     * Releases the old popup manager and builds a new one so that popups load for the new account.
     */
    @Override
    public final void onAccountsPresent() {
        BreakerConfigManager.InstanceHolder.INSTANCE.refresh(this, true);
        NetworkClient.getInstance().refresh();
        homeDialogService.release();
        homeDialogService = new PopupPoolManager(this);
        homeDialogService.loadPopups();
        SessionManager.getInstance().startDrEvent(this);
        // 用户客服总未读
        UnReadManager.refreshCustomerCount();
    }

    @Override
    public final void onPasswordChanged() {
        BreakerConfigManager.InstanceHolder.INSTANCE.refresh(this, true);
        new SkinManager(this).checkUpdate();
        SessionManager.getInstance().startDrEvent(this);
        // 用户客服总未读
        UnReadManager.refreshCustomerCount();
    }

    @Override
    public final Object onRetainCustomNonConfigurationInstance() {
        // Returns the parent's value unchanged.
        return super.onRetainCustomNonConfigurationInstance();
    }

    @Override
    public final void onTabClick(int position) {
        selectTab(position);
    }

    @Override
    public final void onNetworkChanged(int networkState) {
        // Only state 257 triggers a resend, and uploadAdInfo still returns early if a success was
        // already stored.
        if (networkState == 257) {
            uploadAdInfo();
        }
    }
}
