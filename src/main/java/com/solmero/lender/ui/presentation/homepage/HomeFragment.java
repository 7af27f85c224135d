/*
 * Hosts the home page: a pull-to-refresh layout around a scroll view that holds a group of child
 * component fragments, a pull-up footer animation, a floating promotional view and a toolbar that
 * fades in as the page scrolls. loadHomeData runs three tasks together through an IndicatorBinder.
 * The component list decides which registered fragments the group shows, one feed list drives the
 * floating view, and another supplies titles rotated into the refresh header. Account callbacks
 * set needsRefresh, and onResume then reloads without the loading dialog. Floating items that need
 * login keep their URL and title through instance state and open once login returns OK.
 */
package com.solmero.lender.ui.presentation.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.common.Strings;
import com.solmero.android.common.AppContext;
import com.solmero.android.common.BusProvider;
import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.datasource.remote.api.config.ServerEnvironment;
import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.HomePageComponents;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.model.enummap.EnumCacheStore;
import com.solmero.lender.ui.presentation.AppFragment;
import com.solmero.lender.ui.presentation.developer.DevHomeActivity;
import com.solmero.lender.ui.presentation.homepage.banner.BannerFragment;
import com.solmero.lender.ui.presentation.homepage.data.DataFragment;
import com.solmero.lender.ui.presentation.homepage.grid.GridFragment;
import com.solmero.lender.ui.presentation.homepage.header.HeaderFragment;
import com.solmero.lender.ui.presentation.homepage.headline.HeadlineFragment;
import com.solmero.lender.ui.presentation.homepage.newbie.NewbieFragment;
import com.solmero.lender.ui.presentation.homepage.operation.OperationFragment;
import com.solmero.lender.ui.presentation.homepage.operationinfo.OperationInfoFragment;
import com.solmero.lender.ui.presentation.homepage.recommend.RecommendPlansFragment;
import com.solmero.lender.ui.presentation.homepage.social.HomeSocailFragment;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.usercenter.account.AuthLoginDemonActivity;
import com.solmero.lender.ui.presentation.usercenter.session.SessionManager;
import com.solmero.lender.ui.util.FragmentUtils;
import com.solmero.lender.uibinder.ext.Action;
import com.solmero.lender.uibinder.ext.CompletionListener;
import com.solmero.lender.uibinder.ext.IndicatorBinder;
import com.solmero.lender.uibinder.ext.IndicatorStrategy;
import com.solmero.lender.util.account.AccountStore;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.util.MainHandler;
import com.solmero.lender.widget.ComponentGroupFragment;
import com.solmero.lender.widget.DismissListener;
import com.solmero.lender.widget.FloatingAnimationView;
import com.solmero.lender.widget.v3.dialog.BaseDialog;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.widget.immersive.StatusBarHelper;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.solmero.widget.refresh.LenderTextAnimationRefreshHeaderView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.squareup.otto.Subscribe;

import solmero.com.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends AppFragment implements Toolbar.OnMenuItemClickListener, HomeFooterScrollDetectView.OffsetChangeListener,
  CompletionListener, AccountStore.AccountStoreListener, DismissListener, LenderRefreshLayout.PullListener, NestedScrollView.OnScrollChangeListener {

  /**
   * Request code for the login activity started from a gated floating item, matched again in
   * onActivityResult.
   */
  private static final int componentsRequestCode = UniqueIds.nextIdA();
  private View homeContent;
  private View homeComponents;
  private LenderRefreshLayout refreshLayout;
  private View composeToolBar;
  private Toolbar toolbar;
  private NestedScrollView homeNestedScrollView;
  private LottieAnimationView footerAnimation;
  private HomeFooterScrollDetectView footerScrollDetectView;
  private LenderTextAnimationRefreshHeaderView refreshHeaderView;
  private TextView pullUpLabel;
  private FloatingAnimationView floatingAnimationView;
  /**
   * Set by the account listener callbacks; onResume consumes it with one reload and clears it.
   */
  private boolean needsRefresh;
  private ComponentGroupFragment componentGroup;
  /**
   * Created only for loads that show the covering indicator; onDestroy dismisses it if one exists.
   */
  private LoadingDialogHolder loadingIndicator;
  /**
   * Makes the initial load with the dialog happen once per fragment instance, even if the view is
   * rebuilt.
   */
  private boolean hasLoaded;
  /**
   * Last component order given to the group, compared element by element to avoid redundant
   * showComponents calls.
   */
  private String[] componentNames;

  private View rootView3;
  private float scrollY;
  /**
   * Scroll distance in pixels at which the toolbar becomes fully opaque.
   */
  private static int scrollThreshold;
  /**
   * Source of refresh header titles; only ever replaced by a non-empty list.
   */
  private List<FeapiItem> feedItems;
  /**
   * Target of a floating item that required login, opened in onActivityResult; URL and title are
   * also written to the saved state.
   */
  private FeapiItem pendingItem;
  private String pendingUrl;
  private String pendingTitle;
  /**
   * Action held back by intercept until onDismiss runs it or the 5 s timeout fires.
   */
  private Action loadTask;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restores the login-gated target so it can still be opened after the fragment is recreated.
    if (savedInstanceState != null) {
      pendingUrl = savedInstanceState.getString("pendingUrl");
      pendingTitle = savedInstanceState.getString("pendingTitle");
    }
    GrowingIoUtils.trackFragment2(getActivity(), this);
    AccountStore.addListener(getContext(), this);
    // 250dp converted with the display density, e.g. density 3.0 gives 750 px.
    scrollThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
    // Sticky broadcast of this fragment's name and visibility hint, so receivers that register
    // later still get the last value.
    Intent intent = new Intent("com.solmero.lender.VISIBLE_CHANGED");
    intent.putExtra("fragmentName", getClass().getName());
    intent.putExtra("isVisibleToUser", getUserVisibleHint());
    getContext().sendStickyBroadcast(intent);
    // Needed for the @Subscribe onEvent banner handler; undone in onDestroy.
    BusProvider.register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    AnalyticsTracker.logClick("B1048", "P1001");
    // Inflates only once; a later onCreateView returns the same cached view.
    if (rootView3 == null) {
      rootView3 = inflater.inflate(R.layout.fragment_home, container, false);
    }
    return rootView3;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    refreshLayout = (LenderRefreshLayout) findView(R.id.refresh);
    refreshLayout.setOnRefreshListener(this);
    homeContent = findView(R.id.homeContent);
    homeComponents = findView(R.id.homeComponents);
    homeNestedScrollView = (NestedScrollView) findView(R.id.homeNestedScrollView);
    composeToolBar = findView(R.id.composeToolBar);
    homeNestedScrollView.setOnScrollChangeListener(this);
    footerScrollDetectView = (HomeFooterScrollDetectView) findView(R.id.footer);
    footerScrollDetectView.setOnOffsetChangeListener(this);
    footerAnimation = (LottieAnimationView) findView(R.id.footerAnimation);
    // Footer sizes scale with screen width: at 1080 px the animation is 532 px tall (1080 ×
    // 0.4933, truncated) and the detector's content height is 345 px.
    ViewGroup.LayoutParams lp = footerAnimation.getLayoutParams();
    float widthPixels = getResources().getDisplayMetrics().widthPixels;
    lp.height = (int)(widthPixels * 0.49333334f);
    footerAnimation.setLayoutParams(lp);
    footerScrollDetectView.setContentHeight((int) (widthPixels * 0.32f));

    floatingAnimationView = (FloatingAnimationView) findView(R.id.floatingAnimationView);
    // Clicks read the feed item that showFloatingView stored under the extraObject tag.
    floatingAnimationView.setOnClickListener(this::onFloatingClick);

    toolbar = (Toolbar) findView(R.id.fragmentToolbar);
    refreshHeaderView = (LenderTextAnimationRefreshHeaderView) findView(R.id.header);
    pullUpLabel = (TextView) findView(R.id.pullUpLabel);
    // The debug menu with its server switch and developer entries is installed only when the
    // referrer name from DeviceInfo2 matches this value.
    if ("qa.lender.example".equals(DeviceInfo2.getReferrerName())) {
      toolbar.getMenu().clear();
      toolbar.inflateMenu(R.menu.main_menu_debug);
      toolbar.setOnMenuItemClickListener(this);
    }
    // Keeps an existing group across view recreation; after a state restore it is looked up in the
    // child FragmentManager (or created) instead of built fresh.
    if (componentGroup == null) {
      if (savedInstanceState == null) {
        componentGroup = new HomeComponentGroupFragment();
      } else {
        componentGroup = (ComponentGroupFragment) FragmentUtils.findOrCreateFragment(getContext(), getChildFragmentManager(), HomeComponentGroupFragment.class);
      }
    }
    componentGroup.hostContext = this;
    // These names must match those in HomePageComponents, because applyComponents passes the
    // server names straight to showComponents.
    componentGroup.registerComponent("Header", HeaderFragment.class, true);
    componentGroup.registerComponent("PlatformInfo", DataFragment.class, true);
    componentGroup.registerComponent("GridView", GridFragment.class, true);
    componentGroup.registerComponent("HeadLine", HeadlineFragment.class, true);
    componentGroup.registerComponent("Social", HomeSocailFragment.class, true);
    componentGroup.registerComponent("AnnounceAndPlans", RecommendPlansFragment.class, true);
    componentGroup.registerComponent("Operation", OperationFragment.class, true);

    componentGroup.registerComponent("Banner", BannerFragment.class, false);
    componentGroup.registerComponent("ProductBanner", NewbieFragment.class, true);
    componentGroup.registerComponent("OperationInfo", OperationInfoFragment.class, false);
    FragmentUtils.replaceFragment(getChildFragmentManager(), R.id.homeComponents, componentGroup);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    updateToolbarAlpha();
    // Only the first creation loads with the covering dialog; later view recreations skip it.
    if (!hasLoaded) {
      loadHomeData(true);
    }
    hasLoaded = true;
    updateToolbarAlpha();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      AnalyticsTracker.pageStart("P1001");
    }
  }

  private void loadHomeData(boolean showIndicator) {
    // This fragment is the binder's listener, so onAllDone ends the refresh animation once the
    // three tasks finish.
    IndicatorBinder binder = IndicatorBinder.create(this);
    binder.listener = this;
    binder.targets = new TaskBuilder[]{buildComponentsTask(), buildFeedTask(), buildEntityTask()};
    // Only the first load covers the page with the dialog; pull-to-refresh and resume reloads pass
    // false.
    if (showIndicator) {
      loadingIndicator = new LoadingDialogHolder(getContext());
      binder.setIndicator(loadingIndicator, IndicatorStrategy.COVER);
    }
    binder.start();
  }

  private TaskBuilder<HomePageComponents> buildComponentsTask() {
    return this.<HomePageComponents>createLoader()
      .setWork(this::fetchComponents)
      .setResultCallback(this::applyComponents)
      .setErrorHandler(error -> true);
  }

  private HomePageComponents fetchComponents() {
    return ServiceLocator.getRepositoryManager().getPlatformRepository().getHomePageComponents();
  }

  private void applyComponents(HomePageComponents homePageComponents) {
    List<String> list = new ArrayList<>();
    ArrayList<HomePageComponents.Component> components = homePageComponents.getComponents();
    // A missing or empty component list leaves the group untouched and skips its onDismiss.
    if (!CollectionUtils.isEmpty(components)) {
      for (HomePageComponents.Component component : components) {
        list.add(component.getName());
      }
      String[] newComponents = new String[list.size()];
      list.toArray(newComponents);

      // showComponents runs only when the names or their order differ; the group's onDismiss runs
      // either way.
      if (hasComponentsChanged(newComponents)) {
        this.componentNames = newComponents;
        this.componentGroup.showComponents(newComponents);
      }
      componentGroup.onDismiss();
    }
  }

  private boolean hasComponentsChanged(String[] newComponents) {
    // No previous names counts as a change, so the first non-empty result is always shown. E.g.
    // [Header, Banner] against [Banner, Header]: the lengths match, index 0 differs, so true.
    if (componentNames == null || componentNames.length == 0) {
      return true;
    } else if (componentNames.length != newComponents.length) {
      return true;
    } else {
      for (int i = 0; i < componentNames.length; i++) {
        if (!Strings.isEqual(componentNames[i], newComponents[i])) {
          return true;
        }
      }
      return false;
    }
  }

  private TaskBuilder<ListEntity> buildFeedTask() {
    return this.<ListEntity>createLoaderWithHost()
      .setWork(this::fetchFeedList)
      .setResultCallback(this::showFloatingView)
      .setErrorHandler(throwable -> {
        showFloatingView(null);
        return true;
      });
  }

  private ListEntity fetchFeedList() {
    return ServiceLocator.getRepositoryManager().getPlatformRepository().getFeapiItems();
  }

  private TaskBuilder<ListEntity<FeapiItem>> buildEntityTask() {
    return this.<ListEntity<FeapiItem>>createLoaderWithHost()
      .setWork(this::fetchEntityList)
      .setResultCallback(this::applyEntityList)
      .setErrorHandler(throwable -> {
        applyEntityList(null);
        return true;
      });
  }

  private ListEntity<FeapiItem> fetchEntityList() {
    return ServiceLocator.getRepositoryManager().getPlatformRepository().getFeapiItemList();
  }

  private void applyEntityList(ListEntity<FeapiItem> list) {
    // Drops results that arrive after the fragment has started to leave.
    if (list == null || isRemoving() || isDetached()) {
      return;
    }

    // An empty list keeps the previous titles instead of clearing them.
    if (CollectionUtils.isEmpty(list.getList())) {
      return;
    }
    feedItems = list.getList();
    rotateHeaderText();
  }

  private void rotateHeaderText() {
    if (feedItems != null) {
      // Random index in [0, size): with 4 items, Math.random() returning 0.9 gives index 3.
      // feedItems is never empty here, because only non-empty lists are stored.
      refreshHeaderView.setText(feedItems.get((int) (Math.random() * feedItems.size())).getTitle());
    }
  }

  private void showFloatingView(ListEntity<FeapiItem> item) {
    // Null results and a fragment that is not attached and ready are ignored, leaving the view as
    // it was.
    if (null != item && isReadyForUi() && !isDetached() && !isRemoving() && isAdded()) {
      // Only the first item is used. The view is hidden when the list is empty, when that item has
      // no custom fields, or when its animation value is blank.
      if (CollectionUtils.isEmpty(item.getList())) {
        floatingAnimationView.setVisibility(View.GONE);
        return;
      }
      FeapiItem floatingItem = item.getList().get(0);
      FeapiItem.CustomFieldJson customJson = floatingItem.getCustomFieldJson();
      if (null == customJson) {
        floatingAnimationView.setVisibility(View.GONE);
        return;
      }
      String type = customJson.getAnimationShow();
      if (Strings.isBlank(type)) {
        floatingAnimationView.setVisibility(View.GONE);
        return;
      }
      floatingAnimationView.setVisibility(View.VISIBLE);
      floatingAnimationView.showFloatingAnimation(type, customJson.getAnimationType());
      AnalyticsTracker.logDisplayAtOrder("B1181", "P1001", floatingItem.getOrder(), floatingItem.getTitle());
      // Stored for onFloatingClick to read back.
      floatingAnimationView.setTag(R.id.extraObject, floatingItem);

    }
  }

  private void applyNetSwitch(BaseDialog dialog, RadioGroup group, int checkedId) {
    // 1: prod, 2: stage, 3: demo, 4: dev
    int type;
    // Unknown ids fall back to 1, matching the default branch in onMenuItemClick.
    switch (checkedId) {
      case R.id.net_stage:
        type = 2;
        break;
      case R.id.net_dev:
        type = 4;
        break;
      case R.id.net_demo:
        type = 3;
        break;
      default:
        type = 1;
        break;
    }
    // Clears the cached enum preferences before the environment changes, then restarts the
    // session.
    SharedPreferences.Editor editor = EnumCacheStore.getPreferences().edit();
    editor.clear();
    editor.apply();
    ServerEnvironment.setNetType(type);
    SessionManager.getInstance().start(getContext());
    dialog.dismiss();
  }

  /**
   * The OK button only closes the dialog; the switch was already applied when a radio button was
   * checked.
   */
  private static void dismissSwitchDialog(BaseDialog dialog, View v) {
    dialog.dismiss();
  }

  @Override
  public void onDestroy() {
    // Undoes the bus and account registrations made in onCreate, and dismisses any loading dialog
    // so it does not outlive the fragment.
    BusProvider.unregister(this);
    super.onDestroy();
    AccountStore.removeListener(getContext(), this);
    if (loadingIndicator != null) {
      loadingIndicator.dismissLoading();
    }
  }

  @Override
  public final void onRefresh(boolean partial) {
    loadHomeData(false);
    // Ends the refresh animation after 5 seconds even if the tasks are still running; onAllDone
    // may end it sooner.
    MainHandler.handler.postDelayed(this::stopRefreshing, 5000);
  }

  private void stopRefreshing() {
    refreshLayout.finishRefresh();
    if (componentGroup.componentGroup != null) {
      componentGroup.componentGroup.thread.interrupt();
    }
  }

  @Override
  public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback callback) {
    rotateHeaderText();
    return false;
  }

  @Override
  public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    this.scrollY = scrollY;
    updateToolbarAlpha();
  }

  private void updateToolbarAlpha() {
    if (isReadyForUi()) {
      // Alpha is scroll distance over the threshold, clamped to [0, 1]: with a 750 px threshold,
      // scrollY 375 gives 0.5. Past a third of the threshold (250 px) the status bar switches to
      // dark mode. Nothing happens until isReadyForUi is true.
      float alpha = (scrollY * 1.0f) / scrollThreshold;
      composeToolBar.setAlpha(Math.min(1.0f, Math.max(0f, alpha)));
      StatusBarHelper.setStatusBarDarkMode(getActivity(), scrollThreshold / 3 < scrollY, false, false);
    }
  }

  private void onFloatingClick(View v) {
    FeapiItem item = (FeapiItem) v.getTag(R.id.extraObject);
    if (item != null) {
      AnalyticsTracker.logClickAtOrder("B1003", "P1001", item.getOrder(), item.getTitle());
      // A logged-out tap on an item that needs authentication remembers the target and starts
      // login; otherwise the item's URL is routed directly.
      if (AccountStore.getCurrentAccount(getContext()) == null && item.isNeedAuthenticated()) {
        pendingItem = item;
        pendingUrl = item.getUrl();
        pendingTitle = item.getTitle();
        startActivityForResult(AuthLoginDemonActivity.createAddAccountIntent(getContext(), true), componentsRequestCode);
      } else {
        RouteNavigator.navigate(getContext(), item.getUrl(), null);
      }
    }
  }

  @Override
  public final void onOffsetChanged(float progress) {
    // Negative progress is a pull-up. The label appears beyond -2/3 and switches to the release
    // text beyond -1. Animation progress is progress ÷ (-2/3), clamped to [0, 1]: -0.5 gives 0.75,
    // -1 gives 1, and any positive value gives 0.
    if (progress < 0) {
      boolean expand = progress < -2.0f / 3.0f;
      pullUpLabel.setVisibility(expand ? View.VISIBLE : View.GONE);
      pullUpLabel.setText(progress < -1.0f ? R.string.home_label_release : R.string.home_label_pull_up);
    } else {
      pullUpLabel.setVisibility(View.GONE);
    }
    footerAnimation.setProgress(Math.max(0, Math.min((progress) / (-2.0f / 3.0f), 1)));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful login opens the pending target, resolved by AppConfigurator against a
    // fixed host and shown with the stored title, or an empty one.
    if (requestCode == componentsRequestCode) {
      FragmentActivity activity = getActivity();
      if (resultCode == Activity.RESULT_OK && activity != null) {
        String targetUrl = AppConfigurator.resolveUrl("www.lender.example", pendingUrl);
        String title = Strings.nullToEmpty(pendingTitle);
        RouteNavigator.navigate(getContext(), targetUrl, WebParam.newInstance(targetUrl, title));
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public final void onVisibilityChanged(boolean visible) {
    FragmentActivity activity = getActivity();
    // Each visible report with a live activity opens a fixed page resolved through
    // AppConfigurator, with an empty title.
    if (visible && activity != null) {
      String url = AppConfigurator.resolveUrl("forum.lender.example", "/index1.html");
      RouteNavigator.navigate(getContext(), url, WebParam.newInstance(url, ""));
    }
  }

  @Override
  @Instrumented
  public boolean onMenuItemClick(MenuItem item) {
    // The VdsAgent calls report the click and the dialog display to the GrowingIO SDK;
    // handleClickResult gets the same value this method returns.
    VdsAgent.onMenuItemClick(this, item);
    boolean result;
    switch (item.getItemId()) {
      case R.id.actionbar_btnSwitchServer:
        BaseDialog dialog = new BaseDialog(getActivity());
        View container = LayoutInflater.from(getActivity()).inflate(R.layout.layout_net_switch_dialog, null);
        RadioGroup group = (RadioGroup) container.findViewById(R.id.net_type);
        // Checks the current environment before the listener is attached, so this initial check
        // does not trigger a switch.
        switch (ServerEnvironment.getNetType()) {
          case 2:
            group.check(R.id.net_stage);
            break;
          case 4:
            group.check(R.id.net_dev);
            break;
          case 3:
            group.check(R.id.net_demo);
            break;
          default:
            group.check(R.id.net_prod);
        }
        group.setOnCheckedChangeListener((g, checkId) -> applyNetSwitch(dialog, g, checkId));
        dialog.setPositiveButton(getString(R.string.messagebox_ok), view -> dismissSwitchDialog(dialog, view));
        dialog.setTitle(R.string.settingsPage_networkUrlSwtich);
        dialog.setCustomView(container);
        dialog.show();
        // tracked makes sure at most one of the class checks reports the dialog.
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/dianrong/lender/widget/v3/dialog/BaseDialog", "show", "()V",
            "android/app/TimePickerDialog")) {
          VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
          tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/dialog/BaseDialog", "show", "()V",
            "android/app/Dialog")) {
          VdsAgent.showDialog((Dialog) dialog);
          tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/dialog/BaseDialog", "show", "()V",
            "android/widget/PopupMenu")) {
          VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
          tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dianrong/lender/widget/v3/dialog/BaseDialog", "show", "()V",
            "android/widget/Toast")) {
          VdsAgent.showToast((Toast) (Object) dialog);
        }
        result = true;
        break;
      case R.id.actionbar_btnDeveloper:
        DevHomeActivity.start(getActivity());
        result = true;
        break;
      default:
        // Other items fall through to the standard options-menu handling.
        result = super.onOptionsItemSelected(item);
    }
    VdsAgent.handleClickResult(new Boolean(result));
    return result;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    updateToolbarAlpha();
  }

  @Override
  public final void onDismiss() {
    // Runs the held action once and clears it, so a later call from the timeout or from intercept
    // does nothing.
    if (loadTask != null) {
      loadTask.execute();
      loadTask = null;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("pendingUrl", pendingUrl);
    outState.putString("pendingTitle", pendingTitle);
  }

  @Override
  public void onResume() {
    super.onResume();
    // A pending account change triggers one silent reload. Otherwise a logged-in account not yet
    // marked as investor is rechecked in the background.
    if (needsRefresh) {
      loadHomeData(false);
      needsRefresh = false;
    } else if (AccountStore.hasAccount(getContext()) && !AccountUtils.isAccountInvestor()) {
      this.<Boolean>createLoader()
        .setWork(this::fetchLoginState)
        .setResultCallback(this::applyLoginState)
        .runSilently();
    }
  }

  private Boolean fetchLoginState() {
    return ServiceLocator.getRepositoryManager().getBooleanFlagRepository().checkFlag();
  }

  private void applyLoginState(Boolean value) {
    // Stores the flag first, so later onResume calls skip the check once it is true, then reloads
    // only on true.
    AccountUtils.setAccountInvestor(value);
    if (value) {
      loadHomeData(false);
    }
  }

  @Override
  public final void onAccountsPresent() {
    needsRefresh = true;
  }

  @Override
  public final void onPasswordChanged() {
    needsRefresh = true;
  }

  @Override
  public final boolean intercept(Action action) {
    onDismiss();
    loadTask = action;
    MainHandler.handler.postDelayed(this::cancelLoadTask, 5000);
    return true;
  }

  private void cancelLoadTask() {
    onDismiss();
  }

  @Override
  public final void onAllDone() {
    refreshLayout.finishRefresh();
  }

  @Override
  public final View getView2() {
    return homeContent;
  }

  @Subscribe
  public void onEvent(String eventName) {
    int statusBarHeight = 0;
    if ("banner_gone".equals(eventName)) {
      // leave room for the status bar when no banner is shown
      if (AppContext.getContext() != null) {
        int resourceId = AppContext.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
          statusBarHeight = AppContext.getContext().getResources().getDimensionPixelSize(resourceId);
        }
      }
    } else if (!"banner_visible".equals(eventName)) {
      return;
    }
    if (homeComponents != null) {
      homeComponents.setPadding(0, statusBarHeight, 0, 0);
    }
  }
}
