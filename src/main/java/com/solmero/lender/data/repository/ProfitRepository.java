/*
 * Reads investment-account figures from InvestAccountApi: cash balance, profits, and recent
 * monthly and daily profits. loadCash executes its call through the inherited dataSource and casts
 * the result. The fetch methods return the built call unexecuted inside a BatchCell. Each method
 * calls runCompletionTask() first and rethrows a Throwable from building the call as
 * RepositoryException code 10006.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.lender.data.api.invest.InvestAccountApi;
import com.solmero.lender.data.entity.investaccounts.CashEntity;
import com.solmero.lender.data.entity.investaccounts.DailyProfitsEntity;
import com.solmero.lender.data.entity.investaccounts.ProfitEntity;
import com.solmero.lender.data.entity.investaccounts.UserMonthsTotalProfitEntity;

import retrofit2.Call;

public class ProfitRepository extends CallRepository {
    public ProfitRepository() {
        init();
    }

    public final CashEntity loadCash() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(InvestAccountApi.class).getCashBalance();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // The cast throws ClassCastException if execute returns something other than a CashEntity.
        return (CashEntity) rds.execute(call);
    }

    public final BatchCell<CashEntity> fetchCashAsync() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            // Builds the same getCashBalance call as loadCash but wraps it in a BatchCell instead
            // of executing it.
            call = rds.create(InvestAccountApi.class).getCashBalance();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    public final BatchCell<ProfitEntity> fetchProfit() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(InvestAccountApi.class).getProfits();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    public final BatchCell<UserMonthsTotalProfitEntity> fetchMonthsTotalProfit(int horizon) {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            // horizon is forwarded unchanged with no range check; for example horizon 6 builds
            // getRecentMonthProfit(6).
            call = rds.create(InvestAccountApi.class).getRecentMonthProfit(horizon);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }

    public final BatchCell<DailyProfitsEntity> fetchDailyProfits() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            // Unlike fetchMonthsTotalProfit, the argument here is fixed at 30 rather than taken
            // from the caller.
            call = rds.create(InvestAccountApi.class).getRecentDailyProfits(30);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }
}
