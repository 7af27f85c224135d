/*
 * Shows monthly operation figures and the title of the matching home page component, and opens
 * linked pages from the data area and two report buttons. Loads run on dismiss and on skin change,
 * but only while the fragment is ready for UI. loadInfo starts one loader whose result is
 * delivered to onResultHold, which stores it in infoEntity and fills the text views, then starts a
 * second loader for the component title. Click handlers read the stored infoEntity, so they do
 * nothing until a result with the needed URL has arrived.
 */
package com.solmero.lender.ui.presentation.homepage.operationinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.android.analytics.AnalyticsHelper;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.common.viewholder.ViewBinder;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.EventsUtils;
import com.solmero.lender.data.entity.HomePageComponents;
import com.solmero.lender.data.entity.OperationInfoEntity;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.ComponentFragment;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.uibinder.ResultCallback;

import solmero.com.R;

import java.util.ArrayList;

public class OperationInfoFragment extends ComponentFragment implements
        ResultCallback {

    /**
     * These annotated views are filled by ViewBinder.bind in onViewCreated and are null before
     * that.
     */
    @Res(R.id.txtComponentTitle)
    private TextView txtComponentTitle;
    @Res(R.id.txtMonth)
    private TextView txtMonth;
    @Res(R.id.txtTotalAmount)
    private TextView txtTotalAmount;
    @Res(R.id.txtTotalEarnings)
    private TextView txtTotalEarnings;
    @Res(R.id.layoutSubItems)
    private View layoutSubItems;

    /**
     * Latest loaded info; onDetailClicked reads it at click time, so a reload changes where a
     * click leads.
     */
    private OperationInfoEntity infoEntity;

    @Override
    public void onResultHold(Object value) {
        // A null result keeps the current texts and report buttons as they are.
        infoEntity = (OperationInfoEntity) value;
        if (infoEntity != null) {
            if (infoEntity.getMonthlyDate() != null) {
                txtMonth.setText(getString(R.string.op_month_label, infoEntity.getMonthlyDate().getMonth()));
                txtTotalAmount.setText(infoEntity.getMonthlyDate().getInvestment());
                txtTotalEarnings.setText(infoEntity.getMonthlyDate().getRevenue());
            }

            // 月度新闻
            final OperationInfoEntity.MonthlyDate mReport = infoEntity.getMonthlyDate();
            // The report row appears only when both report URLs are present; if either is empty it
            // is hidden.
            if (mReport != null && !TextUtils.isEmpty(mReport.getMonthlyLLYReport())
                    && !TextUtils.isEmpty(mReport.getMonthlyDXReport())) {
                layoutSubItems.setVisibility(View.VISIBLE);
                // The lambdas capture this MonthlyDate, so each reload sets new listeners pointing
                // at the newest reports.
                findView(R.id.lly).setOnClickListener(v -> openLlyReport(mReport, v));
                findView(R.id.dlz).setOnClickListener(v -> openDxReport(mReport, v));
            } else {
                layoutSubItems.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_operation_info, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must follow super.onViewCreated, which is where contentView is expected to be
        // usable.
        ViewBinder.bind(this, contentView);
        findView(R.id.layoutData).setOnClickListener(this::onDetailClicked);
    }

    private void onDetailClicked(View view) {
        // Needs a loaded entity with a monthly section and a non-empty URL; otherwise the tap is
        // ignored and nothing is logged.
        if (infoEntity != null && infoEntity.getMonthlyDate() != null
                && !TextUtils.isEmpty(infoEntity.getMonthlyDate().getUrl())) {
            final Context appContext = view.getContext();
            AnalyticsHelper.onUmengEvent(appContext, "click_event", "SY_Banner");
            EventsUtils.trackClick(appContext, EventsUtils.EventClicks.BANNER);
            AnalyticsTracker.logClick("B1400", "P1001");
            String uri = infoEntity.getMonthlyDate().getUrl();
            // The same URI is passed in two argument positions of the web parameters, with the
            // rest null.
            RouteNavigator.navigate(getContext(), uri, WebParam.newInstance(uri, null, uri, null,
                    null));
        }
    }

    @Override
    public final void onDismiss() {
        loadInfo();
    }

    @Override
    public final void onSkinChanged(final skin.support.observe.SkinObservable skin, final Object newThemeFlag) {
        super.onSkinChanged(skin, newThemeFlag);
        loadInfo();
    }

    private void loadInfo() {
        // Both loaders start only when the UI is ready, so a skin change on a hidden fragment
        // triggers no fetch.
        if (isReadyForUi()) {
            createLoader()
                    .work(this::fetchInfo)
                    .holdResult(this)
                    .start();
            loadComponents();
        }
    }

    private OperationInfoEntity fetchInfo() {
        return ServiceLocator.getRepositoryManager().getPlatformRepository().getOperationInfo();
    }

    private void loadComponents() {
        createLoader()
                .work(this::fetchComponents)
                .onSuccess(this::showComponentTitle)
                .start();
    }

    private HomePageComponents fetchComponents() {
        return ServiceLocator.getRepositoryManager().getPlatformRepository().getHomePageComponents();
    }

    private void showComponentTitle(HomePageComponents value) {
        // A missing response or empty component list leaves the title as it was.
        if (value == null) {
            return;
        }
        ArrayList<HomePageComponents.Component> cpList = value.getComponents();
        if (CollectionUtils.isEmpty(cpList)) {
            return;
        }

        // Every component named OperationInfo with a non-null title sets the text, so the last
        // such match in the list wins.
        for (HomePageComponents.Component cp : cpList) {
            if ("OperationInfo".equals(cp.getName())) {
                String title = cp.getTitle();
                if (title != null) {
                    txtComponentTitle.setText(title);
                }
            }
        }
    }

    private void openLlyReport(OperationInfoEntity.MonthlyDate mReport, View v) {
        String uri = mReport.getMonthlyLLYReport();
        RouteNavigator.navigate(getContext(), uri, WebParam.newInstance(uri, null, uri, null, null));
    }

    private void openDxReport(OperationInfoEntity.MonthlyDate mReport, View v) {
        String uri = mReport.getMonthlyDXReport();
        RouteNavigator.navigate(getContext(), uri, WebParam.newInstance(uri, null, uri, null, null));
    }

}
