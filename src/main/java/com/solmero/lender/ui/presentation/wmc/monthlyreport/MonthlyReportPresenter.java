/*
 * Drives the monthly report screen. On resume it loads the list of bill months, shows them, and
 * then loads the detail for the first month, turning the loading indicator on and off around each
 * load. The ready flag decides whether onResume reloads. It is set true when a load starts or
 * fails and false in the detail load's onFinish, so after that onFinish, onResume skips reloading
 * until another load starts or fails. The constructor builds its three services from
 * ServiceFactory using the base presenter's repositoryManager and service.
 */
package com.solmero.lender.ui.presentation.wmc.monthlyreport;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.domain.model.vm.monthlyreport.MonthlyReportSummary;
import com.solmero.lender.domain.service.ServiceFactory;
import com.solmero.lender.domain.service.loader.AsyncLoader;
import com.solmero.lender.domain.service.monthlyreport.BillDateListService;
import com.solmero.lender.domain.service.monthlyreport.BillDetailService;
import com.solmero.lender.domain.service.user.FeedbackDataSource;
import com.solmero.lender.ui.presentation.ViewPresenter;
import com.solmero.uibinder.TaskFactory;

import java.util.List;

public class MonthlyReportPresenter extends ViewPresenter<MonthlyReportView> {
    final String tag = MonthlyReportPresenter.class.getSimpleName();

    /**
     * Starts true so that the first onResume loads the report.
     */
    private boolean ready = true;

    private BillDateListService billService;
    private BillDetailService detailService;
    FeedbackDataSource avatarService;

    public MonthlyReportPresenter(TaskFactory taskFactory, ServiceLocator serviceLocator) {
        super(taskFactory, serviceLocator);

        ServiceFactory.getInstance();
        billService = ServiceFactory.create(BillDateListService.class, repositoryManager, service);
        ServiceFactory.getInstance();
        detailService = ServiceFactory.create(BillDetailService.class, repositoryManager, service);
        ServiceFactory.getInstance();
        avatarService = ServiceFactory.create(FeedbackDataSource.class, repositoryManager, service);
    }

    @Override
    public void onResume() {
        if (ready) loadBillList();
    }

    final void loadReportDetail(String month) {

        // setMonth must come before load, because load takes no month argument.
        detailService.setMonth(month);

        detailService.load(new AsyncLoader.Callback2() {

            @Override
            public void onSuccess(Object o) {
                MonthlyReportSummary result = (MonthlyReportSummary) o;
                view.showReportDetail(result);
            }

            @Override
            public void onStart() {
                ready = true;
                view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                ready = true;
                view.hideLoading();
                new StringBuilder("GetMonthlyReportDetail Error!:").append(e.getMessage());
            }

            @Override
            public void onFinish() {
                // Clearing ready here is what stops the next onResume from reloading the report.
                ready = false;
                view.hideLoading();
            }
        });
    }

    final void loadBillList() {
        billService.load(new AsyncLoader.Callback2() {
            @Override
            public void onSuccess(Object o) {
                List result = (List) o;
                view.showBillMonths(result);
                // The first month in the list is loaded as the default detail, so months [A, B]
                // load A's detail.
                if (result.size() > 0) {
                    loadReportDetail((String) result.get(0));
                } else {
                    // With no month to load, no detail callback will run to hide the loader, so it
                    // is hidden here.
                    view.hideLoading();
                }
            }

            @Override
            public void onStart() {
                ready = true;
                view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                ready = true;
                view.hideLoading();
                new StringBuilder("GetMonthlyBillList Error!:").append(e.getMessage());
                // Only a failed month list offers a retry, while a failed detail load just hides
                // the loader.
                view.showRetry();
            }

            // Nothing is hidden here, because on success either the detail load takes over the
            // indicator or onSuccess hides it itself.
            @Override
            public void onFinish() {
            }
        });
    }
}
