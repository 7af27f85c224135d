/*
 * Builds the invest-summary request from PlanSummaryApi and returns it wrapped in a Cell instead
 * of passing it to dataSource.execute, so the request is not run inside this method.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.cell.Cell;
import com.solmero.lender.data.api.plan.PlanSummaryApi;
import com.solmero.lender.data.entity.planmgr.InvestSummaryEntity;

import retrofit2.Call;

public class InvestSummaryRepository extends CallRepository {
    public InvestSummaryRepository() {
        init();
    }

    /**
     * Failures while building the call still show up here, as RepositoryException(10006), when
     * this method is called; the caller gets a Cell only if building succeeded.
     */
    public final Cell<InvestSummaryEntity> getInvestSummary() {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(PlanSummaryApi.class).getInvestSummary();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new Cell<>(call);
    }
}
