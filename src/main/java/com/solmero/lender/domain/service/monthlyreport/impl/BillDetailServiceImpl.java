/*
 * Loads the bill detail for one month and wraps it in a MonthlyReportImpl. setMonth stores the
 * month in a field that fetchDetail reads when the task's work runs, so the month must be set
 * before the task is run. createTask makes fetchDetail the task's work, and convert casts the
 * fetched value to UserMonthlyBillDetail before wrapping it.
 */
package com.solmero.lender.domain.service.monthlyreport.impl;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.data.entity.monthlyreport.UserMonthlyBillDetail;
import com.solmero.lender.domain.model.vm.monthlyreport.impl.MonthlyReportImpl;
import com.solmero.lender.domain.service.loader.AsyncLoaderBase;
import com.solmero.lender.domain.service.monthlyreport.BillDetailService;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.Work;

/**
 * 月度报告.
 */
public final class BillDetailServiceImpl extends AsyncLoaderBase<Object, com.solmero.lender.domain.model.vm.monthlyreport.MonthlyReportSummary> implements BillDetailService {

    /**
     * Shared between setMonth and fetchDetail; it is not final, and the last value set wins.
     */
    private String month;

    public BillDetailServiceImpl(RepositoryManager repositories, ServiceRegistry registry) {
        super(repositories, registry);
    }

    @Override
    public void setMonth(String month) {
        this.month = month;
    }

    @Override
    public TaskBuilder createTask() {
        return executor.newTask().setWork((Work<Object>) this::fetchDetail);
    }

    private Object fetchDetail() {
        // 获取账单报告数据对象.
        return repositories.getInsuranceRepository().getMonthlyBillDetail(month);
    }

    @Override
    public com.solmero.lender.domain.model.vm.monthlyreport.MonthlyReportSummary convert(Object value) throws Throwable {
        // Any value other than a UserMonthlyBillDetail makes this cast throw.
        UserMonthlyBillDetail detail = (UserMonthlyBillDetail) value;
        return new MonthlyReportImpl(detail);
    }

}
