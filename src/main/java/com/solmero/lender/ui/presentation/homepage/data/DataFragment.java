/*
 * Shows the home-page platform data section: accumulated investment and earnings, a month-report
 * image, and a data area controlled by a remote switch. fetchData starts three repository requests
 * through one BatchExecutor and packs the results into a DataState. onResult then writes that
 * state into the views. Each part without data is hidden, and the whole section is hidden when
 * both the report image and the data area are. The report's banner is stored as a view tag so
 * onClick can route it later, and a tap on the data area opens the platform H5 page.
 */
package com.solmero.lender.ui.presentation.homepage.data;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmero.android.analytics.AnalyticsHelper;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.batch.BatchExecutor;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.common.v3.EventsUtils;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.datasource.api.ApiV2Exception;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.repository.HomeRepository;
import com.solmero.lender.data.repository.MiscRepository;
import com.solmero.lender.format.Formatters;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.ComponentFragment;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.v3.net.api_nb.content.PlansInvestContent;
import com.solmero.lender.v3.net.api_v2.content.BannersContent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataFragment extends ComponentFragment implements View.OnClickListener, Runnable {
    // view
    private TextView totalInvestView;
    private TextView totalEarningView;
    /**
     * Clickable data area, shown only when the loaded state has platformEnabled set.
     */
    private View dataView;
    /**
     * Image for the first month-report banner. Its height is derived from its width after layout,
     * and it carries that banner in the R.id.extraObject tag.
     */
    private ImageView monthReportView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // views
        this.dataView = view.findViewById(R.id.data);
        this.dataView.setOnClickListener(this);
        this.totalInvestView = (TextView) view.findViewById(R.id.totalInvest);
        this.totalEarningView = (TextView) view.findViewById(R.id.totalEarning);
        this.monthReportView = (ImageView) view.findViewById(R.id.monthReport);
        this.monthReportView.setOnClickListener(this);
        // adjust height once laid out
        this.monthReportView.post(this);
    }

    @Override
    public void run() {
        // adjust layout params after layout.
        ViewGroup.LayoutParams params = this.monthReportView.getLayoutParams();
        // Height follows width by a fixed factor. For example, a 1000 px wide view gets (int)
        // 314.28… = 314 px.
        params.height = (int) (this.monthReportView.getWidth() * 0.31428573F);
        this.monthReportView.setLayoutParams(params);
    }

    @Override
    public final void onDismiss() {
        loadData();
    }

    private void loadData() {
        // The state is built inside the component loader. Success goes to onResult, and the finish
        // callback ends in onAllDone.
        this.createLoader().load(() -> {
            return fetchData();
        }).onSuccess((DataState state) -> {
            DataFragment.this.onResult(state);
        }).onFinish(() -> {
            onLoadError();
        }).start();
    }

    private DataState fetchData() {
        // repositories
        RepositoryManager manager = ServiceLocator.getRepositoryManager();
        HomeRepository platformRepository = manager.getPlatformRepository();
        MiscRepository miscRepository = manager.getOfflineRepository();
        // execute
        Iterator iterator = new BatchExecutor().add(platformRepository.getPlansInvestAsync())
            .add(platformRepository.getBannersAsync("appV4Homepage2"))
            .add(miscRepository.fetchBreakerListAsync("enablePlatformData")).apply().iterator();
        // read results in the order they were added
        DataState state = new DataState();
        // The casts depend on the add order above: plans, then banners, then the breaker list.
        // Only the breaker read has a fallback, so a failure in either of the first two awaits is
        // not handled here.
        state.plansInvest = (PlansInvestContent) ((BatchCell) iterator.next()).await();
        state.banners = (BannersContent) ((BatchCell) iterator.next()).await();
        boolean platformEnabled;
        try {
            ArrayList list = ((ListEntity) ((BatchCell) iterator.next()).await()).getList();
            // A null or empty breaker list counts as disabled. Otherwise the first entry's value
            // decides.
            platformEnabled = false;
            if (CollectionUtils.isNotEmpty(list)) {
                platformEnabled = ((BreakerEntity) list.get(0)).getValue();
            }
        } catch (ApiV2Exception e) {
            // fall back to the locally stored breaker value
            platformEnabled = BreakerConfigManager.InstanceHolder.INSTANCE.isBreakerOn("enablePlatformData");
        }
        state.platformEnabled = platformEnabled;
        // result.
        return state;
    }

    private void onLoadError() {
        onAllDone();
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_data, container, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int viewId = v.getId();
        switch (viewId) {
        // The tag is set in onResult. Until a report has loaded it is null, and a tap does
        // nothing.
        case R.id.monthReport:
            BannersContent.BannerItem banner = (BannersContent.BannerItem) v.getTag(R.id.extraObject);
            if (banner != null) {
                AnalyticsTracker.logClick("B1175", "P1001");
                Context context = v.getContext();
                AnalyticsHelper.onUmengEvent(context, "click_event", "SY_Banner");
                String link = banner.getLink();
                RouteNavigator
                    .navigate(getContext(), link, WebParam.newInstance(link, banner.getName(), link, null, banner.getDescription()));
                EventsUtils.trackClick(context, EventsUtils.EventClicks.BANNER);
            }
            break;
        case R.id.data:
            // The platform page URL is resolved against the configured host and opened with an
            // empty title.
            String url = AppConfigurator.resolveUrl("www.lender.example", "/h5/platform");
            RouteNavigator.navigate(getContext(), url, WebParam.newInstance(url, ""));
            break;
        default:
            break;
        }
    }

    @Override
    public final void onSkinChanged(skin.support.observe.SkinObservable skinLoader, Object view) {
        super.onSkinChanged(skinLoader, view);
        loadData();
    }

    private void onResult(DataState state) {
        // Results that reach a fragment no longer ready for UI are dropped.
        if (!isReadyForUi()) {
            return;
        }
        // project
        if (state.plansInvest != null && isReadyForUi()) {
            totalInvestView
                .setText(Formatters.getAmountFormatter().format(Double.valueOf(state.plansInvest.getPlanAccumulatedAmount())));
            totalEarningView
                .setText(Formatters.getAmountFormatter().format(Double.valueOf(state.plansInvest.getPlanAccumulatedEarning())));
        }
        // month report
        if (isReadyForUi()) {
            View view = contentView;
            if (view == null) {
                return;
            } else {
                // The section is shown first and hidden again below if both of its parts end up
                // hidden.
                view.setVisibility(View.VISIBLE);
            }
            BannersContent bannersContent = state.banners;
            List<BannersContent.BannerItem> monthlyReports =
                bannersContent != null ? bannersContent.getBanners() : null;
            // Only the first month-report banner is displayed. With no banners the image is
            // hidden, and its tag keeps whatever banner it held before.
            if (state == null || CollectionUtils.isEmpty(monthlyReports)) {
                this.monthReportView.setVisibility(View.GONE);
            } else {
                this.monthReportView.setVisibility(View.VISIBLE);
                BannersContent.BannerItem banner = monthlyReports.get(0);
                this.monthReportView.setTag(R.id.extraObject, banner);
                // load
                Glide.with(getContext()).load(banner.getImage()).into(this.monthReportView);
            }
            this.dataView.setVisibility(state.platformEnabled ? View.VISIBLE : View.GONE);
            // Whole-section hiding covers the case where neither the report nor the data area has
            // anything to show.
            if (View.GONE == monthReportView.getVisibility() && View.GONE == dataView.getVisibility()) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
