/*
 * Contract a records presenter uses to read which plan and record type to query, and to push
 * pages, the total count and the end of a refresh back to the screen.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.record;

import com.solmero.lender.ui.presentation.tuanmanager.services.record.entity.TuanInvestRecordEntity;

import java.util.List;

public interface InvestRecordsView {
    Long getPlanId();
    String getRecordsType();
    void stopRefreshing();
    void setRecords(List<TuanInvestRecordEntity.TuanInvestRecordItem> recordEntity);
    void appendRecords(List<TuanInvestRecordEntity.TuanInvestRecordItem> recordEntity);
    void setTotalCount(int totalRecords);
}
