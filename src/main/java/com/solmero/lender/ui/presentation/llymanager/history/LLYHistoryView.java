package com.solmero.lender.ui.presentation.llymanager.history;

import com.solmero.lender.domain.model.lly.LLYHistoryModel;

import java.util.List;

/**
 * Callbacks the history presenter uses to push the accumulated plan list and to signal the end of
 * each load.
 */
interface LLYHistoryView {
    void showPlans(List<LLYHistoryModel.HistoryPlanSummaryModel> planSummaries, boolean hasMore);

    void onLoadFinished();
}
