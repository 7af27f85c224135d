/*
 * Runs the two independent loads behind the plan chart screen. Each is a task from the UI binder
 * whose work step reads the plan detail repository by the plan id. Results reach the view only
 * when it is non-null. A failed plan-detail load is reported through onPasswordChanged, while the
 * possible-content load sets no error callback.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.v3.net.api_v2.content.PlanPossibleContent;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

public final class PlanChartPresenter extends BasePresenter {

    /**
     * Kept for the presenter's lifetime; every callback checks it for null before use.
     */
    private PlanChartView view;
    public PlanChartPresenter(TaskFactory uiBinder,
                              ServiceLocator appServiceLocator,
                              PlanChartView view) {
        super(uiBinder, appServiceLocator);
        this.view = view;
    }

    /**
     * The repository takes the id as a string, so the long is converted with Long.toString.
     */
    private PlanDetail fetchPlanDetail(long planId) {
        return repositoryManager.getPlanDetailRepository()
                .getPlanDetail(Long.toString(planId));
    }

    public final void loadPlan(final long id) {
        uiBinder.newTaskBuilder()
        .work((Work<PlanDetail>) () -> fetchPlanDetail(id))
        .onSuccess(planDetail -> notifyDetail(planDetail))
        .onError(throwable -> onError(throwable))
        .start();
    }
    private void notifyDetail(PlanDetail detail) {
        if (view != null) {
            view.onPlanDetailLoaded(detail);
        }
    }
    private boolean onError(Throwable throwable) {
        if (view != null){
            view.onPasswordChanged();
        }
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // 可能加入标的数量等数据加载器
    //
    ///////////////////////////////////////////////////////////////////////////
    private PlanPossibleContent fetchPossibleContent(long planId) {
        return repositoryManager.getPlanDetailRepository().getPlanPossibleContent(Long.toString(planId));
    }
    /**
     * Independent of loadPlan; the view waits for both results before it builds the count columns.
     */
    public final void loadPossibleContent(long planId) {
        uiBinder.newTaskBuilder()
                .work((Work<PlanPossibleContent>) () -> fetchPossibleContent(planId))
                .onSuccess(possibleContent -> notifyPossibleContent(possibleContent))
                .start();
    }

    private void notifyPossibleContent(PlanPossibleContent possibleContent) {
        if (view != null){
            view.onPossibleContentLoaded(possibleContent);
        }
    }


}
