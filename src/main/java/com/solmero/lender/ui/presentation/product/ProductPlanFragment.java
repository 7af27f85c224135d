/*
 * Shows investment plan modules in one RecyclerView: a banner header, one PlanListAdapter section
 * per module and a risk footer, all joined in a CompositeAdapter inside a pull-to-refresh layout.
 * onCreate builds a ProductPlanPresenter from the module list in the arguments, and the presenter
 * field is set only through attachPresenter. The presenter calls back into this view through
 * showPlan to render, through onDismiss or onAllDone to switch between the list and the empty
 * view, and through isActive. onActivityCreated starts the first load when the list is empty, and
 * a pull refresh starts another. GuidePrefs decides which single module section carries the guide
 * badge.
 */
package com.solmero.lender.ui.presentation.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.data.entity.ProductModuleEntity;
import com.solmero.lender.domain.model.product.ProductModuleModel;
import com.solmero.lender.domain.model.product.ProductPlanModel;
import com.solmero.lender.domain.model.product.ProductPlanNewModel;
import com.solmero.lender.ui.presentation.AppFragment;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.ui.presentation.product.detail.ProductDetailActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.uibinder.ext.RecyclerIndicatorView;
import com.solmero.lender.util.GuidePrefs;
import com.solmero.lender.widget.TouchDelegateRecyclerView;
import com.solmero.lender.widget.ViewUtils;
import com.solmero.lender.widget.adapter.CompositeAdapter;
import com.solmero.lender.widget.adapter.HeaderFooterAdapter;
import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;

import java.util.ArrayList;
import java.util.Set;

@SuppressWarnings("WeakerAccess")
public class ProductPlanFragment extends AppFragment implements
        PlanListAdapter.OnPlanClickListener,
        ProductPlanView, LenderRefreshLayout.PullListener {

    /**
     * Reused across view recreation; with viewCreated it makes the view setup run only once.
     */
    private View rootView;
    private TouchDelegateRecyclerView planList;
    private View emptyView;

    private ProductPlanPresenter presenter;
    private boolean viewCreated;
    private CompositeAdapter adapter;

    private BannerAdapter headerItem;
    private RiskFooterAdapter footerItem;
    private GapItemDecoration bannerItem;
    private PlanItemDecoration listItem;
    private View scrollTarget;
    private LenderRefreshLayout refreshLayout;
    /**
     * Used by banner clicks to reach this fragment's activity and context.
     */
    private FragmentRef actionHandler;
    private GuidePrefs tipHelper;

    public ProductPlanFragment() {
    }

    @Override
    public final void attachPresenter(ProductPlanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The home fragment puts "extra_module_list" here only when it has modules; this is null
        // when absent or when there are no arguments.
        ArrayList<ProductModuleEntity> moduleEntities = arguments != null ? (ArrayList<ProductModuleEntity>) arguments.getSerializable("extra_module_list") : null;
        // The constructed presenter is not assigned here; later methods use the field filled by
        // attachPresenter.
        new ProductPlanPresenter(
                getParentUiBinder(), appModule, this, this
                , new RecyclerIndicatorView(getContext()), moduleEntities
        );
        GrowingIoUtils.trackFragment2(getActivity(), this);
        tipHelper = new GuidePrefs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_product_plan, container, false);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsTracker.logDisplay("B1183", "P1031");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A reused rootView passes through here again, so the adapters and decorations built below
        // are kept, not duplicated.
        if (viewCreated) return;

        viewCreated = true;
        Context context = getContext();
        emptyView = view.findViewById(R.id.emptyView);
        bannerItem = new GapItemDecoration(context);
        listItem = new PlanItemDecoration(context);
        headerItem = new BannerAdapter(this::onBannerClicked);
        footerItem = new RiskFooterAdapter();
        adapter = new CompositeAdapter();
        planList = (TouchDelegateRecyclerView) view.findViewById(R.id.plan_list);
        planList.setAdapter(adapter);
        planList.setItemAnimator(new PlanItemAnimator());
        planList.setChildDrawingOrderCallback(new PlanSpanSizeLookup(planList));

        scrollTarget = planList;
        refreshLayout = (LenderRefreshLayout) view.findViewById(R.id.productRefreshLayout);
        refreshLayout.setId(View.NO_ID);
        refreshLayout.setOnRefreshListener(this);
        actionHandler = new FragmentRef(this);
    }

    private void onBannerClicked(View view) {
        AnalyticsTracker.logClick("B1105", "P1030");
        // The clicked banner carries its model as the view tag under R.id.banner; nothing
        // navigates without a tag, with a blank URI, or when the activity is gone or finishing.
        ProductPlanNewModel tag = (ProductPlanNewModel) view.getTag(R.id.banner);
        if (tag != null) {
            FragmentRef handler = actionHandler;
            String url = tag.getUri();
            Activity act = handler.fragment.getActivity();
            boolean finish = act == null || act.isFinishing();
            if (!finish && !StringUtils.isBlank(url)) {
                RouteNavigator.navigate(handler.fragment.getContext(), url, null);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads only while the list is empty, and hides both the list and the empty view until the
        // presenter reports a result; adapter is null if no view was set up.
        if (adapter != null && adapter.getItemCount() == 0) {
            presenter.loadPlan(100663296);
            scrollTarget.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = getContext();
        // When the guide flag is pending, the guide is marked shown, the flag is cleared and
        // cached plan data is shown again, so showPlan redoes its badge choice with the updated
        // prefs.
        if (tipHelper.productPlanGuideShowing.getValue(context)) {
            tipHelper.markProductPlanGuideShown(context);
            tipHelper.setProductPlanGuideShowing(context, false);
            ProductPlanPresenter planPresenter = presenter;
            if (!planPresenter.view.isActive() && planPresenter.planList != null
                    && (planPresenter.planList.getPlanNew() != null
                    || !CollectionUtils.isEmpty(planPresenter.planList.getModuleList()))) {
                planPresenter.view.showPlan(planPresenter.planList.getPlanNew(),
                        planPresenter.planList.getModuleList(), planPresenter.couponPlanIds);
            }
        }
    }

    @Override
    public final void onPlanClick(ProductPlanModel model) {
        // A plan counts as a promotion when its open amount is greater than 0.
        boolean isPromotion = DoubleMath.isGreaterThan(model.getOpenAmount(), 0D);
        AnalyticsTracker.logProductLendClick("B1107", "P1031", model.getId(), model.getPosition(), "P1031", isPromotion);
        startActivity(ProductDetailActivity.createIntentWithSource(getContext(),
                model.getId(), model.getName(), model.getPosition()
                , "P1031"));
    }

    /**
     * @param isLoading 是否正在刷新
     */
    @Override
    public final void onRefresh(boolean isLoading) {
        if (isLoading) {
            // Besides loading again, the spinner is stopped after 5 s even if showPlan never
            // arrives; a faster showPlan stops it sooner.
            presenter.loadPlan(2013265920);
            Handler handler = new Handler();
            handler.postDelayed(this::refreshPlans, 5000L);
        }
    }

    private void refreshPlans() {
        refreshLayout.finishRefresh();
    }

    @Override
    public final void showPlan(ProductPlanNewModel planNew, ArrayList<ProductModuleModel> moduleList, Set<Long> couponPlanIds) {
        headerItem.planModel = planNew;
        // A single module gets the gap decoration and sections without hasMoreItems; otherwise the
        // plan decoration is used. Both are removed first so repeated calls don't stack them.
        final boolean topBottom = moduleList.size() == 1;
        planList.removeItemDecoration(bannerItem);
        planList.removeItemDecoration(listItem);
        if (topBottom) {
            planList.addItemDecoration(bannerItem);
        } else {
            planList.addItemDecoration(listItem);
        }

        int moduleCount = moduleList.size();
        ArrayList<HeaderFooterAdapter> sections = new ArrayList<>();
        sections.add(headerItem);
        boolean showTips = tipHelper.isProductPlanGuideShown(getContext());
        for (int i = 0; i < moduleCount; i++) {
            ProductModuleModel component = moduleList.get(i);

            //module下的列表数量大于两项，且之前未显示过引导提示
            boolean firstLongComponent = showTips && CollectionUtils.size(component.getPlanList()) > 2;
            if (firstLongComponent) showTips = false;//提示只显示一次

            PlanListAdapter componentItem = new PlanListAdapter(planList, this);
            componentItem.hasMoreItems = !topBottom;
            componentItem.topLabel = component.getIconUrl();
            componentItem.middleLabel = component.getTitle();
            componentItem.bottomLabel = component.getDescription();
            componentItem.showBadge = firstLongComponent;
            componentItem.plans = component.getPlanList();
            componentItem.moduleName = component.getName();
            componentItem.selectedIds = couponPlanIds;
            // Each rebuild starts every section collapsed.
            componentItem.expanded = false;
            sections.add(componentItem);
        }
        sections.add(footerItem);
        CompositeAdapter compositeAdapter = this.adapter;
        compositeAdapter.detachAll();
        compositeAdapter.sections = sections;
        compositeAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        View target = this.scrollTarget;
        if (target != null) {
            // Posted so the scroll runs after the layout caused by notifyDataSetChanged.
            target.post(() -> scrollToTop(target));
        }
    }

    /**
     * A RecyclerView scrolls by adapter position; any other view scrolls by pixels.
     */
    private static void scrollToTop(View scroll) {
        if (scroll instanceof TouchDelegateRecyclerView) {
            ((TouchDelegateRecyclerView) scroll).scrollToPosition(0);
            return;
        }
        scroll.scrollTo(0, 0);
    }

    @Override
    public final void onDismiss() {
        setContentVisibility(View.VISIBLE);
    }

    @Override
    public final void onAllDone() {
        setContentVisibility(View.GONE);
    }

    @Override
    public final boolean isActive() {
        Activity activity = getActivity();
        // Returns true when there is no activity, the activity is finishing or no view was
        // inflated; onResume re-renders only when this is false.
        return activity == null || activity.isFinishing() || rootView == null;
    }

    private void setContentVisibility(int visibility) {
        View target = this.scrollTarget;
        View empty = this.emptyView;
        // Only VISIBLE shows the list; any other value shows the empty view and hides the list.
        if (visibility == View.VISIBLE) {
            ViewUtils.setVisibility(target, View.VISIBLE);
            ViewUtils.setVisibility(empty, View.GONE);
            return;
        }
        ViewUtils.setVisibility(target, View.GONE);
        ViewUtils.setVisibility(empty, View.VISIBLE);
    }

    @Override
    public final View getView2() {
        // The refresh layout is returned as this view's root.
        return refreshLayout;
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback callback) {
        // Load-more is always refused; the callback is ignored.
        return false;
    }
}
