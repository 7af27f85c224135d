/*
 * Loads one page of the sell-project list as a background task and passes the result to a
 * ProjectListCallback. The task's work queries the debt-sell repository with a fixed page size of
 * 20. isShowProgress chooses runDefault when true and runSilently otherwise. The result callback
 * forwards the entity to the view only when a view was given.
 */
package com.solmero.lender.ui.presentation.assetmgr.debtsell;

import com.solmero.lender.data.entity.DebtSellProjectListEntity;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.Work;

public class SellProjectPresenter extends Presenter {
    private ProjectListCallback view;

    public SellProjectPresenter(ProjectListCallback view) {
        this.view = view;
    }

    final void loadProjects(boolean isShowProgress, long planId, double keyWord, int pageNo) {
        fetchProjects(isShowProgress, planId, keyWord, pageNo);
    }

    private void fetchProjects(final boolean isShowProgress, final long planId, final double keyWord, final int pageNo) {
        TaskBuilder<DebtSellProjectListEntity> bu = newTaskBuilder();
        bu.setWork(new Work<DebtSellProjectListEntity>() {
            @Override
            public DebtSellProjectListEntity onWork() {
                return queryProjects(planId, keyWord, pageNo);
            }
        }).setResultCallback(entity -> notifyView(entity));
        if (isShowProgress) {
            bu.runDefault();
        } else {
            bu.runSilently();
        }
    }

    private static DebtSellProjectListEntity queryProjects(long planId, double keyWord, int pageNo) {
        SingletonHolder.getInstance();
        // keyWord is passed through as the double it was given, and the page size is fixed at 20.
        return ServiceLocator.instance.repositories.getDebtSellRepository().getSellProjectList(planId, keyWord, pageNo, 20);
    }

    private void notifyView(DebtSellProjectListEntity result) {
        // With a null view, a finished load is dropped.
        if (view != null) {
            view.onProjectsLoaded(result);
        }
    }
}
