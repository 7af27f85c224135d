/*
 * Loads a package's join records for the view's package id and current filterMode, then replaces
 * or appends the list before refreshing it and showing the total count.
 */
package com.solmero.lender.ui.presentation.product.collection;

import com.solmero.lender.data.entity.TransferPackageJoinRecordsEntity;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.Work;

/**
 * 加入记录
 */

public class JoinRecordsPresenter extends Presenter {
    private JoinRecordsView view;

    /**
     * Sent to the repository with each load; zero makes results append to the list, any other
     * value replaces it.
     */
    int filterMode;

    public JoinRecordsPresenter(JoinRecordsView view) {
        this.view = view;
    }

    /**
     * The show flag only selects which of two task flag sets is applied.
     */
    public final void loadJoinRecords(boolean show) {
        this.<TransferPackageJoinRecordsEntity>newTaskBuilder()
                .setWork((Work<TransferPackageJoinRecordsEntity>) this::fetchJoinRecords)
                .setResultCallback(this::showJoinRecords)
                .setFlags(show ? 2013265920 : 100663296);
    }

    private TransferPackageJoinRecordsEntity fetchJoinRecords() {
        return ServiceLocator.getInstance().repositories.getProductRepository().getTransferPackageJoinRecords(
                view.getPackageId(),
                filterMode
        );
    }

    private void showJoinRecords(TransferPackageJoinRecordsEntity entity) {
        if (filterMode != 0) {
            view.setRecords(entity.getJoinedRecords());
        } else {
            view.addRecords(entity.getJoinedRecords());
        }
        view.refreshList();
        view.showTotalRecords(entity.getTotalRecords());

    }
}
