/*
 * Prepares portfolio and earning-profile requests from PortfolioApi without running them. Each
 * method calls beforeRequest, builds the Retrofit call and returns it inside a new BatchCell.
 * Execution is left to whoever holds the cell.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.lender.data.api.invest.PortfolioApi;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.investaccounts.EarningProfileEntity;
import com.solmero.lender.data.entity.investaccounts.PortfolioNEntity;

import retrofit2.Call;

public class InvestAccountRepository extends CallRepository {

    public InvestAccountRepository() {
        init();
    }

    public final BatchCell<ListEntity<PortfolioNEntity>> getPortfolioListAsync() {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // Building the call is the only step that can fail in this method, and such failures
            // surface now as RepositoryException 10006. Request errors cannot arise here because
            // the call is never executed in this method.
            call = dataSource.create(PortfolioApi.class).getPortfolios();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    public final BatchCell<EarningProfileEntity> getEarningProfileAsync() {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(PortfolioApi.class).getEarningProfile();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }
}
