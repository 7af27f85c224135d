/*
 * Screen that lists a summary row and the user's plans in a pull-to-refresh list. The presenter
 * loads data, triggered on create, on pull, or on a "refresh_action" Intent posted to the event
 * bus. It then calls showSummary, which adds the summary row followed by either an empty row or
 * the plans sorted by principal, largest first. A plan click is forwarded to the presenter, which
 * answers through showGroup or hideGroup to open a detail screen. showSummary also sets whether
 * the invest-record menu item is shown and rebuilds the menu.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.summary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.solmero.android.common.EventBus;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.DoubleMath;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.planmgr.InvestSummaryEntity;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.order.plan.InvestDetailActivity;
import com.solmero.lender.ui.presentation.order.plan.PlanSummaryView;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.detail.TuanDetailActivity;
import com.solmero.lender.ui.presentation.tuanmanager.presentation.record.TuanInvestRecordsActivity;
import com.solmero.lender.ui.presentation.tuanmanager.services.TuanManagerPresenter;
import com.solmero.lender.ui.presentation.tuanmanager.services.summary.entity.TuanGroupInfo;
import com.solmero.lender.widget.adapter.MultiTypeAdapter;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Tuan manager screen.
 */
public class TuanManagerActivity extends AppActivity implements PlanSummaryView, PlanViewHolder.OnPlanClickListener,
        LenderRefreshLayout.PullListener {
    /**
     * refreshLayout and recyclerView are looked up in onContentChanged, which runs during
     * setContentView.
     */
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private LenderRefreshLayout refreshLayout;
    /**
     * Read by onPrepareOptionsMenu; updated from each summary result.
     */
    private boolean investRecordVisible = true;
    TuanManagerPresenter presenter;

    /**
     * View-type keys used both to register factories and to add items, so each pair must match.
     */
    private final static int ADAPTER_ITEM_SUMMARY = 1;
    private final static int ADAPTER_ITEM_TTZ_GROUP = 2;
    private final static int ADAPTER_ITEM_EMPTY_VIEW = 3;
    /**
     * Orders plans by principal, largest first: a plan with 500 sorts before one with 200, and
     * equal principals compare as 0. The exception is reached only if DoubleMath reports none of
     * greater, equal or less.
     */
    private final static Comparator<TuanGroupInfo> planComparator = (TuanGroupInfo lhs, TuanGroupInfo rhs) -> {
        double lp = lhs.getPrincipal();
        double rp = rhs.getPrincipal();
        if (DoubleMath.isGreaterThan(lp, rp)) {
            return -1;
        } else if (DoubleMath.isEqual(lp, rp)) {
            return 0;
        } else if (DoubleMath.isLessThan(lp, rp)) {
            return 1;
        } else {
            throw new RuntimeException("plan manager compare error");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView triggers onContentChanged, which assigns refreshLayout before it is used
        // below.
        setContentView(R.layout.activity_plan_mgr);
        // Registers for @Subscribe events; matched by the unregister in onDestroy.
        EventBus.register(this);
        presenter = new TuanManagerPresenter(this, getUiBinder(), getAppComponent());
        // The presenter reports results back through this screen's PlanSummaryView methods.
        presenter.listView = this;
        refreshLayout.setOnRefreshListener(this);
        presenter.refresh(false);
        adapter = new MultiTypeAdapter();
        adapter.register(ADAPTER_ITEM_SUMMARY, SummaryViewHolder.summaryFactory());
        adapter.register(ADAPTER_ITEM_TTZ_GROUP, PlanViewHolder.planFactory(this));
        adapter.register(ADAPTER_ITEM_EMPTY_VIEW, EmptyViewHolder.emptyFactory());

        recyclerView.setAdapter(adapter);
        GrowingIoUtils.ignoreView(getWindow().getDecorView());
        AnalyticsTracker.pageStart("P1043");
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        refreshLayout = (LenderRefreshLayout) findViewById(R.id.tuanManagerrefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(skin.support.content.res.SkinCompatResources.getDrawable(this, R.drawable.divider_10dp));
        recyclerView.addItemDecoration(divider);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_plan_mgr, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.investRecord);
        // Shows or hides the invest-record item according to the last summary result;
        // invalidateOptionsMenu in showSummary brings this here again.
        item.setVisible(investRecordVisible);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.investRecord) {
            startActivity(new Intent(this, TuanInvestRecordsActivity.class));
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        } else {
            // For every other item, the default handling decides the result. That result is also
            // passed to VdsAgent, as is true for the invest-record item.
            boolean handled = super.onOptionsItemSelected(item);
            VdsAgent.handleClickResult(new Boolean(handled));
            return handled;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public final void showSummary(final InvestSummaryEntity investSummary, final ListEntity<TuanGroupInfo> groups, final boolean visibleInvestRecord) {
        // Rows are added inside the adapter's batchUpdate. invalidateOptionsMenu follows so the
        // menu reflects the investRecordVisible value that renderSummary sets.
        adapter.batchUpdate(() -> renderSummary(visibleInvestRecord, investSummary, groups));
        // update the menu
        invalidateOptionsMenu();
    }

    private void renderSummary(boolean visibleInvestRecord, InvestSummaryEntity investSummary,
                               ListEntity<TuanGroupInfo> groups) {
        investRecordVisible = visibleInvestRecord;
        adapter.addItem(ADAPTER_ITEM_SUMMARY, investSummary);
        // A null result or an empty list both lead to the single empty row, which has no data
        // item.
        if (groups == null || CollectionUtils.isEmpty(groups.getList())) {
            adapter.addItem(ADAPTER_ITEM_EMPTY_VIEW);
        } else {
            List<TuanGroupInfo> list = groups.getList();
            // Sorts the entity's own list in place before adding rows in that order.
            Collections.sort(list, planComparator);
            for (TuanGroupInfo group : list) {
                adapter.addItem(ADAPTER_ITEM_TTZ_GROUP, group);
            }
        }
    }

    @Override
    public final void refresh() {
        // Ends any pull-to-refresh in progress and makes the list visible.
        refreshLayout.finishRefresh();
        refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showGroup(TuanGroupInfo item) {
        // Opens the detail screen with the plan's id and display name as extras.
        Intent intent = new Intent(this, TuanDetailActivity.class);
        intent.putExtra("planId", item.getPlanId());
        intent.putExtra("planName", item.getDisplayName());
        startActivity(intent);
    }

    @Override
    public final void hideGroup(TuanGroupInfo item) {
        // Opens a different detail screen built from the plan's id, name and type. Which of these
        // two methods runs for a click is decided by the presenter.
        Intent intent = InvestDetailActivity.createIntent(this, item.getPlanId(), item.getDisplayName(), item.getPlanType());
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    //-----------------------------------------------------------------------------------------------------------------
    //-- event section
    //-----------------------------------------------------------------------------------------------------------------

    @Subscribe
    public void eventObserver(Intent intent) {
        // Only Intents whose action is "refresh_action" cause a reload; all other events are
        // ignored.
        if (intent == null) {
            return;
        }
        // on the refresh action, refresh the view
        if (StringUtils.isEqual((CharSequence) intent.getAction(), (CharSequence) "refresh_action")) {
            presenter.refresh(false);
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    //-- end event section
    //-----------------------------------------------------------------------------------------------------------------

    //-----------------------------------------------------------------------------------------------------------------
    //-- event section
    //-----------------------------------------------------------------------------------------------------------------

    @Override
    public final void onRefresh(boolean cache) {
        // A pull always passes true to the presenter, whatever the cache argument; the create and
        // event paths pass false.
        presenter.refresh(true);
    }

    @Override
    public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback callback) {
        // The list has no further pages, so load-more never starts.
        return false;
    }

    @Override
    public final void onPlanClick(TuanGroupInfo groupInfo) {
        // Logs the click with the plan id before handing the plan to the presenter.
        AnalyticsTracker.logProductClick("B1145", "P1043", groupInfo.getPlanId());
        presenter.onGroupClicked(groupInfo);
    }
    //-----------------------------------------------------------------------------------------------------------------
    //-- end event section
    //-----------------------------------------------------------------------------------------------------------------
}
