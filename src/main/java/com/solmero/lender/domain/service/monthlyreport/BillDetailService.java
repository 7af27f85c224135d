/*
 * Async loader for a monthly report summary, whose month is chosen through setMonth.
 */
package com.solmero.lender.domain.service.monthlyreport;

import com.solmero.lender.domain.model.vm.monthlyreport.MonthlyReportSummary;
import com.solmero.lender.domain.service.loader.AsyncLoader;

/**
 * 获取月度报告信息的service.
 */
public interface BillDetailService extends AsyncLoader<MonthlyReportSummary> {
    void setMonth(String month);
}
