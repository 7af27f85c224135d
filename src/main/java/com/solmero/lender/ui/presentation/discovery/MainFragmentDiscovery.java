/*
 * Hosts the discovery tab. The page supports pull-to-refresh and holds a component group, a
 * floating animation button, and an ad banner that replaces the header. loadData puts three loader
 * tasks into one IndicatorBinder: component names, the floating item, and ads. The binder's
 * listener is this fragment, whose onAllDone stops the refresh. The first load, in
 * onActivityCreated, shows a loading dialog and attaches the component group; pull-to-refresh
 * reloads without the dialog. Actions handed to intercept wait in pendingTask and run on the next
 * onDismiss or five seconds later, whichever comes first.
 */
package com.solmero.lender.ui.presentation.discovery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.HomePageComponents;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.ui.presentation.AppFragment;
import com.solmero.lender.ui.presentation.homepage.LoadingDialogHolder;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.util.FragmentUtils;
import com.solmero.lender.uibinder.ext.Action;
import com.solmero.lender.uibinder.ext.CompletionListener;
import com.solmero.lender.uibinder.ext.IndicatorBinder;
import com.solmero.lender.uibinder.ext.IndicatorStrategy;
import com.solmero.lender.util.MainHandler;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;
import com.solmero.lender.widget.ComponentGroupFragment;
import com.solmero.lender.widget.DismissListener;
import com.solmero.lender.widget.FloatingAnimationView;
import com.solmero.lender.widget.v3.DiscoverAdView;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.widget.immersive.StatusBarHelper;
import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentDiscovery extends AppFragment implements
        CompletionListener, DismissListener, LenderRefreshLayout.PullListener,
        LenderRefreshLayout.OnRefreshStateChangeListener {

    /**
     * 主页发现View.
     */
    private View discoveryView;

    /**
     * 头部View，显示广告时隐藏.
     */
    private View headerView;

    /**
     * 广告View.
     */
    private DiscoverAdView adView;

    /**
     * 非广告的内容View.
     */
    private View contentView;

    /**
     * Child fragment hosting the registered discovery components; it is kept across view
     * recreation and reused rather than rebuilt.
     */
    private ComponentGroupFragment componentGroup;

    private LenderRefreshLayout refreshLayout;

    /**
     * 浮动View.
     */
    private FloatingAnimationView floatingView;

    /**
     * 标记是否显示广告.
     */
    private boolean adVisible;

    /**
     * Largest absolute scroll offset seen since the list last returned to offset 0, where it is
     * reset.
     */
    private int scrollOffset;

    /**
     * 用于防止重复加载数据和添加组件.
     */
    private boolean initialized;

    /**
     * Action handed over by intercept; onDismiss runs it and then clears it.
     */
    private Action pendingTask;

    /**
     * Dialog holder from a progress load, kept so onDestroy can dismiss it.
     */
    private LoadingDialogHolder loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GrowingIoUtils.trackFragment2(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once and the same view tree is returned on later calls.
        if (discoveryView == null) {
            discoveryView = inflater.inflate(R.layout.frgment_main_discovery, container, false);
        }
        return discoveryView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = findView(R.id.refreshLayout);
        headerView = findView(R.id.header);
        adView = findView(R.id.discoverAdView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefreshStateChangeListener(this);
        contentView = findView(R.id.discoveryContent);
        floatingView = findView(R.id.floatingAnimationView);
        floatingView.setOnClickListener(v -> onFloatingClick(v));
        // Without saved state a new group is built. After restoration the child fragment manager
        // is asked through findOrCreateFragment, so a restored instance can be reused.
        if (componentGroup == null) {
            if (savedInstanceState == null) {
                componentGroup = new ComponentGroupFragment();
            } else {
                componentGroup = (ComponentGroupFragment) FragmentUtils.findOrCreateFragment(getContext(),
                        getChildFragmentManager(), ComponentGroupFragment.class);
            }
        }
        // Registration runs on each onViewCreated. Each string key is paired with the fragment
        // class for that component, and the third argument is false only for the Wechat entry.
        componentGroup.hostContext = this;
        componentGroup.registerComponent("EventsAndBanner", DiscoverBannerFragment.class, true);
        componentGroup.registerComponent("Featured", DiscoveryFeatureFragment.class, true);
        componentGroup.registerComponent("Topics", DiscoveryTopicFragment.class, true);
        componentGroup.registerComponent("HotGoods", DiscoveryHotFragment.class, true);
        componentGroup.registerComponent("Wechat", DiscoveryWechatFragment.class, false);
    }

    @Override
    public final void onRefresh(boolean isLoadMore) {
        loadData(false /* show progress */);
        // Fallback that stops the spinner after 5000 ms even if onAllDone has not been called.
        MainHandler.handler.postDelayed(() -> finishRefresh(), 5000);
    }

    private void finishRefresh() {
        refreshLayout.stopRefreshing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarHelper.setStatusBarDarkMode(getActivity(), true, true, true);
        // The guard keeps later calls from reloading data or replacing the component group a
        // second time.
        if (!initialized) {
            loadData(true /* show progress */);
            FragmentUtils.replaceFragment(getChildFragmentManager(), R.id.discoveryContainer,
                    componentGroup);
        }
        initialized = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingView != null) {
            loadingView.dismissLoading();
        }
    }

    /**
     * 加载数据.
     *
     * @param showProgress 是否显示loading.
     */
    private void loadData(boolean showProgress) {
        // All three tasks share one binder whose listener is this fragment; only a progress load
        // attaches a dialog as the indicator.
        final IndicatorBinder builderBinder = IndicatorBinder.create(this);
        builderBinder.listener = this;
        builderBinder.targets = new TaskBuilder[]{buildComponentsTask(), buildFloatingTask(), buildAdTask()};
        if (showProgress) {
            // Replaces any earlier holder, so only the latest one is dismissed in onDestroy.
            this.loadingView = new LoadingDialogHolder(getContext());
            builderBinder.setIndicator(loadingView, IndicatorStrategy.COVER);
        }
        builderBinder.start();
    }

    /**
     * 构造加载所有组件的任务.
     */
    private TaskBuilder buildComponentsTask() {
        final TaskBuilder<HomePageComponents> task = createLoader();
        task.setWork(() -> fetchHomeComponents())
                .setResultCallback(r -> applyComponents(r));
        return task;
    }

    /**
     * 获取所有首页组件信息.
     *
     * @return 返回所有组件信息.
     */
    private HomePageComponents fetchHomeComponents() {
        // 去除版本名中最后一个'.'及其后的部分
        String versionWithoutBuild = DeviceInfo2
                .getVersionName(getActivity().getApplicationContext());
        // For example, "3.2.1" gives index 3 and the result "3.2". The name must contain a '.',
        // because an index of -1 makes substring throw.
        int index = versionWithoutBuild.lastIndexOf('.');
        versionWithoutBuild = versionWithoutBuild.substring(0, index);
        return ServiceLocator.getRepositoryManager().getDiscoveryRepository().getHomePageComponents(versionWithoutBuild);
    }

    private void applyComponents(HomePageComponents result) {
        final List<String> componentsName = new ArrayList<>();
        final ArrayList<HomePageComponents.Component> list = result.getComponents();
        // Names keep the server's order. With an empty list, showComponents is not called and the
        // current components stay.
        if (!CollectionUtils.isEmpty(list)) {
            for (HomePageComponents.Component component : list) {
                componentsName.add(component.getName());
            }
            final String[] data = new String[componentsName.size()];
            componentsName.toArray(data);
            componentGroup.showComponents(data);
        }
        // The group's onDismiss runs after every result, including an empty one.
        componentGroup.onDismiss();
    }

    /**
     * 浮动View点击事件.
     *
     * @param v 浮动View.
     */
    private void onFloatingClick(View v) {
        // Reads the item stored by showFloating; a click before any successful load finds no tag
        // and does nothing.
        final FeapiItem item = (FeapiItem) v.getTag(R.id.extraObject);
        if (item != null) {
            RouteNavigator.navigate(getContext(), item.getUrl(), null);
        }
    }

    /**
     * 浮动View加载任务.
     */
    private TaskBuilder buildFloatingTask() {
        final TaskBuilder<ListEntity> task = createLoader();
        task.setWork(() -> fetchFloatingEntity())
                .setResultCallback(r -> showFloating(r))
                .setErrorHandler(e -> onFloatingError(e));
        return task;
    }

    /**
     * 加载浮动View.
     *
     * @return 返回加载结果.
     */
    private ListEntity fetchFloatingEntity() {
        return ServiceLocator.getRepositoryManager().getDiscoveryRepository().getFeapiItemsAll();
    }

    private boolean onFloatingError(Throwable e) {
        // Any load error hides the floating view, just as an empty result does; true is returned
        // to the loader's error handling.
        showFloating(null);
        return true;
    }

    private void showFloating(ListEntity<FeapiItem> r) {
        // The view is hidden when the result is missing or empty, or when the first item has no
        // animation value.
        if (r == null || CollectionUtils.isEmpty(r.getList())) {
            floatingView.setVisibility(View.GONE);
            return;
        }
        final FeapiItem item = r.getList().get(0);
        final FeapiItem.CustomFieldJson customFieldJson = item.getCustomFieldJson();
        if (customFieldJson == null || TextUtils.isEmpty(customFieldJson.getAnimationShow())) {
            floatingView.setVisibility(View.GONE);
            return;
        }
        floatingView.setVisibility(View.VISIBLE);
        floatingView
                .showFloatingAnimation(customFieldJson.getAnimationShow(),
                        customFieldJson.getAnimationType());
        // Storing the item as a tag is how onFloatingClick learns which URL to open.
        floatingView.setTag(R.id.extraObject, item);
    }

    /**
     * 控制是否显示广告，以及其数据更新.
     *
     * @param visible 是否显示广告.
     * @param data    广告数据.
     */
    private void showAds(boolean visible, List<BannersContent.BannerItem> data) {
        // adVisible is read by setBackgroundOffset, which ignores scrolling while no ad is shown.
        this.adVisible = visible;
        if (visible) {
            adView.setData(data);
            adView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.GONE);
            headerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载广告.
     */
    private TaskBuilder buildAdTask() {
        final TaskBuilder<BannersContent> task = createLoader();
        task.setWork(() -> fetchAds())
                .setResultCallback(r -> applyAds(r));
        return task;
    }

    /**
     * 加载广告.
     *
     * @return 广告数据.
     */
    private BannersContent fetchAds() {
        return ServiceLocator.getRepositoryManager().getPlatformRepository().getBanners(
                "discovery-ad");
    }

    private void applyAds(BannersContent r) {
        final List<BannersContent.BannerItem> data = r.getBanners();
        // A non-empty list shows the ad and hides the header; otherwise the ad is hidden and the
        // header comes back.
        if (!CollectionUtils.isEmpty(data)) {
            showAds(true, data);
        } else {
            showAds(false, null);
        }
    }

    @Override
    public final void setBackgroundOffset(int verticalOffset) {
        if (!adVisible) {
            return;
        }
        // Keeps the largest absolute offset of the current scroll; for example, offsets -30, -80
        // and -40 leave scrollOffset at 80.
        final int offset = Math.abs(verticalOffset);
        if (offset > scrollOffset) {
            scrollOffset = offset;
        }
        // Back at 0, the ad receives onOffsetUpdated(0, 80) for that example and the maximum is
        // reset. Other offsets are passed negated, so -30 becomes 30.
        if (verticalOffset == 0) {
            adView.onOffsetUpdated(0, scrollOffset);
            scrollOffset = 0;
        } else {
            adView.onOffsetChanged(-verticalOffset);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsTracker.pageStart("P1006");
            // Page start is logged on each visible call, but the status bar is changed only while
            // the fragment is added and neither detached nor removing.
            if (isAdded() && !isDetached() && !isRemoving()) {
                StatusBarHelper.setStatusBarDarkMode(getActivity(), true, false, false);
            }
        }
    }

    @Override
    public final void onDismiss() {
        // Runs the stored action once and clears it, so a later delayed call finds nothing left to
        // run.
        if (pendingTask != null) {
            pendingTask.execute();
            this.pendingTask = null;
        }
    }

    @Override
    public final boolean intercept(Action task) {
        // Any earlier pending action runs first. The new one is then stored and a run is scheduled
        // in 5000 ms, and true is always returned.
        onDismiss();
        this.pendingTask = task;
        MainHandler.handler.postDelayed(() -> runPending(), 5000);
        return true;
    }

    private void runPending() {
        onDismiss();
    }

    @Override
    public final void onAllDone() {
        // Stops the pull-to-refresh spinner; the delayed fallback posted in onRefresh does the
        // same.
        refreshLayout.stopRefreshing();
    }

    @Override
    public final View getView2() {
        // Returns the non-ad content view, not the root discoveryView.
        return contentView;
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback refreshCallback) {
        // Load-more is never offered on this page.
        return false;
    }
}
