/*
 * Loads pages of plan history through the bound task builder and keeps every summary loaded so far
 * in one list. The loading flag is raised before each request and lowered in the finish callback,
 * and pageIndex records the last page applied. Page 0 replaces the list and later pages extend it.
 */
package com.solmero.lender.ui.presentation.llymanager.history;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.domain.model.lly.LLYHistoryModel;
import com.solmero.presentation.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

class LLYHistoryPresenter extends Presenter {
    /**
     * The activity sets and clears this; while it is null, results update state only.
     */
    LLYHistoryView view;
    final AtomicBoolean loading = new AtomicBoolean(false);
    private final AtomicLong pageIndex = new AtomicLong(0);
    private final List<LLYHistoryModel.HistoryPlanSummaryModel> planSummaries = new ArrayList<>();

    final void loadFirstPage(boolean refresh) {
        loading.set(true);
        binder.createWith(LLYHistoryPresenter::fetchFirstPage)
                .onSuccess(this::onFirstPageLoaded)
                .onError(LLYHistoryPresenter::shouldNotRetry)
                .onFinish(this::onLoadFinished)
                .start(refresh ? 2013265920 : 100663296);
    }

    private static LLYHistoryModel fetchFirstPage() {
        return fetchPage(0);
    }

    private void onFirstPageLoaded(LLYHistoryModel history) {
        onPageLoaded(history, 0);
    }

    final void loadNextPage() {
        loading.set(true);
        // The next index is captured before the request so the success callback applies the page
        // it actually asked for.
        long pageIndex = this.pageIndex.get() + 1;
        binder.createWith(() -> fetchNextPage(pageIndex))
                .onSuccess(history -> onNextPageLoaded(pageIndex, history))
                .onError(LLYHistoryPresenter::shouldRetry)
                .onFinish(this::onLoadFinished)
                .start();
    }

    private static LLYHistoryModel fetchNextPage(long nextPageIndex) {
        return fetchPage(nextPageIndex);
    }

    private void onNextPageLoaded(long nextPageIndex, LLYHistoryModel history) {
        onPageLoaded(history, nextPageIndex);
    }

    final void onPageLoaded(LLYHistoryModel history, long nextPageIndex) {
        pageIndex.set(nextPageIndex);
        if (nextPageIndex == 0) {
            planSummaries.clear();
        }
        planSummaries.addAll(history.getPlanSummaryList());
        if (view != null) {
            // hasMore compares the accumulated size with the total count: with a count of 25, 20
            // loaded items give true and 25 give false.
            boolean hasMore = planSummaries.size() < history.getCount();
            // The live list is passed, not a copy.
            view.showPlans(planSummaries, hasMore);
        }
    }

    private void onLoadFinished() {
        loading.set(false);
        if (view != null) {
            view.onLoadFinished();
        }
    }

    private static LLYHistoryModel fetchPage(long pageIndex) {
        SingletonHolder.getInstance();
        return ServiceLocator.current.services.getHomeService().getHistory(pageIndex);
    }

    private static boolean shouldRetry(Throwable e) {
        return true;
    }

    private static boolean shouldNotRetry(Throwable e) {
        return false;
    }
}
