/*
 * Declares what a plan summary screen must handle: showing the investment summary with its group
 * list, with a flag for a refresh, showing or hiding one group, and refreshing.
 */
package com.solmero.lender.ui.presentation.order.plan;

import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.planmgr.InvestSummaryEntity;
import com.solmero.lender.ui.presentation.ContextProvider;
import com.solmero.lender.ui.presentation.tuanmanager.services.summary.entity.TuanGroupInfo;

public interface PlanSummaryView extends ContextProvider {

    void showSummary(InvestSummaryEntity bondSummaryEntity, ListEntity<TuanGroupInfo> tuanGroupInfos, boolean refresh);

    void showGroup(TuanGroupInfo tuanGroupInfo);

    void hideGroup(TuanGroupInfo tuanGroupInfo);

    void refresh();
}
