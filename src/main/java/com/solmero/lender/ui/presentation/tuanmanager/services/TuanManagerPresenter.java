/*
 * Drives a list screen of groups. refresh loads a TuanGroupSummary in a binder Work and passes its
 * summary, group list and completion flag to listView; if the load fails, it only asks listView to
 * refresh. A group click first reads cached items. If the first item maps the group's plan id to a
 * non-empty URL, the click navigates there. Otherwise a second Work checks the mapped plan, stores
 * its plan group on the group, and shows or hides the group. listView is used without a null
 * check, so it must be assigned before any of these callbacks run.
 */
package com.solmero.lender.ui.presentation.tuanmanager.services;

import android.content.Context;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.common.mappedplan.entity.MappedPlanCheckResult;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.planmgr.InvestSummaryEntity;
import com.solmero.lender.data.entity.wallet.TuanManagerItemsEntity;
import com.solmero.lender.domain.model.TuanGroupSummary;
import com.solmero.lender.ui.presentation.ModelPresenter;
import com.solmero.lender.ui.presentation.order.plan.PlanSummaryView;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.ui.presentation.tuanmanager.services.summary.entity.TuanGroupInfo;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

public final class TuanManagerPresenter extends ModelPresenter {

    /**
     * Needed only by RouteNavigator when a group click resolves to a URL.
     */
    private Context context;

    public TuanManagerPresenter(Context context, TaskFactory taskFactory, ServiceLocator services) {
        super(taskFactory, services);
        this.context = context;
    }

    /**
     * noOutdated only selects which start value loadSummary hands to the binder.
     */
    public void refresh(boolean noOutdated) {
        loadSummary(noOutdated);
    }

    private TuanGroupSummary summary;
    private void loadSummary(boolean noOutdated) {
        uiBinder.createWith(new Work<TuanGroupSummary>() {
            @Override
            public TuanGroupSummary onWork() {
                return fetchSummaryBundle();
            }
        }).onSuccess(result -> applySummary(result))
          .onError(e -> { dismissLoading(); return false; })
          .start(noOutdated ? 2013265920 : 100663296);
    }

    private TuanGroupSummary fetchSummaryBundle() {
        return service.getAccountService().getInvestSummary();
    }

    /**
     * Keeps the result in the summary field, then unpacks it for the view. The result is
     * dereferenced at once, so the Work must not return null.
     */
    private void applySummary(TuanGroupSummary summary) {
        this.summary = summary;
        InvestSummaryEntity summaryEntity = summary.summary;
        ListEntity<TuanGroupInfo> groups = summary.groupList;
        boolean requestComplete = summary.completed;
        listView.showSummary(summaryEntity, groups, requestComplete);
    }

    private void dismissLoading() {
        listView.refresh();
    }

    /**
     * Uses runDefault instead of an explicit start value. The cache read runs in the Work, and
     * routing happens in the success callback.
     */
    public void onGroupClicked(final TuanGroupInfo group) {
        uiBinder.createWith(new Work<ListEntity<TuanManagerItemsEntity>>() {
            @Override
            public ListEntity<TuanManagerItemsEntity> onWork() {
                return fetchTuanGroups();
            }
        }).onSuccess(result -> routeGroupDetail(group, result))
          .runDefault();
    }

    private ListEntity<TuanManagerItemsEntity> fetchTuanGroups() {
        return repositoryManager.getCacheRepository().getTuanManagerItems();
    }

    private void routeGroupDetail(final TuanGroupInfo group, ListEntity<TuanManagerItemsEntity> groups) {
        // Only the first cached item is examined. An empty list, a null item or missing custom
        // field data falls through to the mapped plan check below.
        if (!CollectionUtils.isEmpty(groups.getList())) {
            TuanManagerItemsEntity entity = groups.getList().get(0);
            if (entity != null && entity.getCustomFieldJson() != null && !CollectionUtils.isEmpty(entity.getCustomFieldJson().getPlanManageUrlData())) {
                for (TuanManagerItemsEntity.PlanManageUrlData data : entity.getCustomFieldJson().getPlanManageUrlData()) {
                    for (Long planId : data.getPlanID()) {
                        // The first URL whose plan id list holds the group's plan wins. For
                        // example, URL U with plan ids [5, 7] and group plan 7 navigates to U with
                        // "?planId=7" appended, then returns, so the plan check is skipped.
                        if (planId == group.getPlanId() && !StringUtils.isEmpty(data.getUrl())) {
                            RouteNavigator.navigate(context, data.getUrl() + "?planId=" + group.getPlanId(), null);
                            return;
                        }
                    }
                }
            }
        }
        // Reached when no cached URL matched the group's plan.
        uiBinder.createWith(new Work<MappedPlanCheckResult>() {
            @Override
            public MappedPlanCheckResult onWork() {
                return queryPlanCheckResult(group);
            }
        }).onSuccess(result -> applyPlanCheckResult(group, result))
          .runDefault();
    }

    private MappedPlanCheckResult queryPlanCheckResult(TuanGroupInfo group) {
        return repositoryManager.getCacheRepository().checkMappedPlan(group.getPlanId());
    }

    /**
     * The plan type is written to the group before either view call, so both shown and hidden
     * groups carry it.
     */
    private void applyPlanCheckResult(TuanGroupInfo group, MappedPlanCheckResult result) {
        group.setPlanType(result.getPlanGroup());
        if (result.isExcludeMappedDone()) {
            listView.showGroup(group);
        } else {
            listView.hideGroup(group);
        }
    }

    /**
     * Public so the owning screen can assign it; every view update in this class goes through it.
     */
    public PlanSummaryView listView;
}
