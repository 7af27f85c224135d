/*
 * Runs a mapped-plan cancel request through the task builder and reports the outcome to the
 * CancelCallback given at construction. On success the callback gets the server's cancel flag, and
 * on error it gets false. The caller's boolean is passed through unchanged as the callback's
 * second argument.
 */
package com.solmero.lender.common.mappedplan.cancel;

import com.solmero.lender.analytics.AnalyticsTracker;
import com.solmero.lender.common.mappedplan.entity.MappedPlanCanceledResult;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

public final class MappedPlanCancelPresenter extends BasePresenter {
    private CancelCallback callback;

    /**
     * 构造函数
     */
    public MappedPlanCancelPresenter(CancelCallback callback, TaskFactory taskFactory) {
        super(taskFactory, SingletonHolder.getInstance());
        this.callback = callback;
    }


    /**
     * 取消映射计划
     */
    public final void cancelMappedPlan(long planId, long planCount, boolean result) {
        // Logs the click, with planCount as the tracked value, before the request is queued.
        AnalyticsTracker.trackClick("B1139", "P1042", planCount);

        MappedPlanCancelPresenter worker = this;
        // The work calls the repository synchronously inside the task; its result goes to
        // onCancelSuccess and a thrown error goes to onCancelError.
        uiBinder.<MappedPlanCanceledResult>newTaskBuilder().setWork(
                (Work<MappedPlanCanceledResult>) () -> {
                    return worker.fetchCanceledResult(planId);
                }
        ).setResultCallback(
                data -> {
                    worker.onCancelSuccess(result, data);
                }
        ).setErrorHandler(throwable -> worker.onCancelError(result, throwable)).runDefault();
    }

    private MappedPlanCanceledResult fetchCanceledResult(long planId) {
        SingletonHolder.getInstance();
        return MappedPlanCancelRepository.cancelPlan(planId);
    }

    /**
     * The boolean parameter is the caller's flag passed through from cancelMappedPlan. A null
     * callback drops the result.
     */
    private void onCancelSuccess(boolean tableId, MappedPlanCanceledResult data) {
        if (callback != null) {
            callback.onCancelResult(data.isCancelSuccess(), tableId);
        }
    }

    /**
     * Reports false as the cancel result whatever the throwable is, again forwarding the caller's
     * flag unchanged.
     */
    private boolean onCancelError(boolean tableId, Throwable data) {
        if (callback != null) {
            callback.onCancelResult(false, tableId);
        }
        return false;
    }
}
