/*
 * Loads data for an ExperienceAmountView on uiBinder tasks and passes results back to the view.
 * loadAmount fetches the combined ExperienceAmountModel from the user service with runDefault.
 * loadRecords fetches only "CURRENT" records from the order repository with runSilently. Both
 * error handlers call onPasswordChanged so the view can stop refreshing, but they return different
 * values to the task.
 */
package com.solmero.lender.ui.presentation.usercenter.experience;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.domain.model.ExperienceAmountModel;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.TaskFactory;

/**
 * Presenter for the new experience amount page.
 */

public final class ExperienceAmountPresenter extends BasePresenter {
    /**
     * May be null. Each callback copies it to a local and checks it before use.
     */
    ExperienceAmountView view;

    /**
     * Creates a new instance.
     * 
     */
    public ExperienceAmountPresenter(TaskFactory taskFactory,
            ServiceLocator appComponent, ExperienceAmountView view) {
        super(taskFactory, appComponent);
        this.view = view;
    }

    private ExperienceAmountModel fetchAmountModel() {
        // Runs as the task's work through the method reference below, not on the calling thread.
        return service.getUserService().loadExperienceAmount();
    }

    /**
     * Loads amount.
     * 
     */
    public final void loadAmount() {
        uiBinder.createWith(this::fetchAmountModel)
                .setResultCallback(
                        model -> {
                            notifyAmount(model);
                        }
                ).setErrorHandler(
                (Throwable error) -> onAmountError(error)
        ).runDefault();
    }

    private void notifyAmount(ExperienceAmountModel amount) {
        ExperienceAmountView v = view;
        if (v != null) {
            v.showAmount(amount);
        }
    }

    private boolean onAmountError(Throwable error) {
        ExperienceAmountView v = view;
        if (v != null) {
            v.onPasswordChanged();
        }
        // Returns false, where onRecordsError returns true. The value goes back to the task's
        // error handling.
        return false;
    }

    private ListEntity fetchCurrentEntity() {
        // "CURRENT" here, and "PREVIOUS" in OldExperienceAmountActivity, choose which set of
        // records is loaded.
        return repositoryManager.getOrderRepository().loadExperienceRecords("CURRENT");
    }

    /**
     * Loads records.
     * 
     */
    public final void loadRecords() {
        // Built step by step and run with runSilently, unlike loadAmount, which uses runDefault.
        TaskBuilder<ListEntity> taskBuilder = uiBinder.newTaskBuilder();
        taskBuilder.setWork(this::fetchCurrentEntity)
                .setResultCallback(
                        entity -> {
                            notifyRecords(entity);
                        }
                ).setErrorHandler(
                        (Throwable error) -> onRecordsError(error)
                );
        taskBuilder.runSilently();
    }

    private void notifyRecords(ListEntity currentEntity) {
        ExperienceAmountView v = view;
        // A null entity calls nothing on the view, so showRecords and its finishRefresh do not run
        // in that case.
        if (v == null || currentEntity == null) {
            return;
        }
        v.showRecords(currentEntity.getList());
    }

    private boolean onRecordsError(Throwable error) {
        ExperienceAmountView v = view;
        if (v != null) {
            v.onPasswordChanged();
        }
        return true;
    }
}
