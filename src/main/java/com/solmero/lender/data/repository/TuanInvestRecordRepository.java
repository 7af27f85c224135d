/*
 * Loads investment records for a plan and group from InvestmentRecordApi through two query methods
 * that differ only in the endpoint called and the fixed trailing argument. Both execute the call
 * via the inherited dataSource, cast the result to TuanInvestRecordEntity, and map build failures
 * to RepositoryException code 10006.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.lender.ui.presentation.tuanmanager.services.record.api.InvestmentRecordApi;
import com.solmero.lender.ui.presentation.tuanmanager.services.record.entity.TuanInvestRecordEntity;

import retrofit2.Call;

public class TuanInvestRecordRepository extends CallRepository {

    public TuanInvestRecordRepository() {
        init();
    }

    public final TuanInvestRecordEntity loadInvestRecords(Long planId, String groupId, int page) {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            // planId, groupId and page go through unchanged, followed by a fixed 20; planId 5,
            // groupId "g", page 1 builds queryInvestmentsHlz(5, "g", 1, 20). planId is a boxed
            // Long and is not null-checked here.
            call = rds.create(InvestmentRecordApi.class).queryInvestmentsHlz(planId, groupId, page, 20);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (TuanInvestRecordEntity) rds.execute(call);
    }

    public final TuanInvestRecordEntity loadInvestRecordsCompact(Long planId, String groupId, int page) {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            // Same arguments as loadInvestRecords, but sent to queryInvestmentsLly with a fixed 15
            // in place of 20.
            call = rds.create(InvestmentRecordApi.class).queryInvestmentsLly(planId, groupId, page, 15);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (TuanInvestRecordEntity) rds.execute(call);
    }
}
