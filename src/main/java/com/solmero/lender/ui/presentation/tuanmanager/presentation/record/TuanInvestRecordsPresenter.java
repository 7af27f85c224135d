/*
 * Fetches pages of plan records from the payment repository and sends them to an
 * InvestRecordsView. The single state, page, is written by setPage and read both by fetchRecords
 * and by showRecords to choose replace or append. Each load wraps fetchRecords in a TaskFactory
 * task whose success and error handlers report back to the view.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.record;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.ui.presentation.tuanmanager.services.record.entity.TuanInvestRecordEntity;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.TaskFactory;

public class TuanInvestRecordsPresenter extends Presenter {

    private TaskFactory loader;
    private InvestRecordsView view;
    /**
     * Package-private so the fragment can derive the next page from it; it starts at 0.
     */
    int page;

    public TuanInvestRecordsPresenter(TaskFactory loader, InvestRecordsView view) {
        this.loader = loader;
        this.view = view;
    }

    private TuanInvestRecordEntity fetchRecords() {
        SingletonHolder.getInstance();
        // The view is asked for plan id and record type on every fetch, together with the current
        // page.
        return ServiceLocator.Holder.INSTANCE
                .repositories
                .getPaymentRepository()
                .loadInvestRecords
                        (
                                view.getPlanId(),
                                view.getRecordsType(),
                                page
                        );
    }

    /**
     * Creates a task that runs fetchRecords, then either shows the result or stops refreshing on
     * error.
     */
    public final void load(final boolean refresh) {
        // task flags differ between a reload and the first load
        loader.createWith(() -> fetchRecords())
                .onSuccess(data -> showRecords(data))
                .onError(e -> { onLoadError(); return false; })
                .setFlags(refresh ? 2013265920 : 100663296);
    }

    private void showRecords(TuanInvestRecordEntity recordEntity) {
        // Page 0 means a fresh list, so the rows are replaced. Any higher page is added after
        // existing rows. The total comes next so the footer sees the new count.
        if (page == 0) {
            view.setRecords(recordEntity.getList());
        } else {
            view.appendRecords(recordEntity.getList());
        }
        view.setTotalCount((int) recordEntity.getTotalRecords());
        view.stopRefreshing();
    }

    private void onLoadError() {
        // A failed load only ends the refresh animation and leaves existing rows untouched.
        view.stopRefreshing();
    }

    public final void setPage(final int page) {
        // The page is set before the load starts, and the load always runs with refresh as true.
        this.page = page;
        load(true);
    }

}
