/*
 * Screen contract for the monthly report covering the loading state, the bill months, the selected
 * month's summary, the user's avatar, and a retry prompt shown when the month list fails to load.
 */
package com.solmero.lender.ui.presentation.wmc.monthlyreport;

import com.solmero.lender.domain.model.vm.monthlyreport.MonthlyReportSummary;
import com.solmero.lender.ui.presentation.MvpView;

import java.util.List;

public interface MonthlyReportView extends MvpView {
    void showLoading();

    void hideLoading();

    void showBillMonths(List<String> months);

    void showUserAvatar(String avatar);

    void showReportDetail(MonthlyReportSummary summary);
    //show message when error happened.
    void showRetry();
}
