/*
 * Builds the month average rate request for one order from MonthAverageRateApi.fetchAverageRate
 * and returns it wrapped in a Cell instead of executing it here.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.cell.Cell;
import com.solmero.lender.common.monthaveragerate.api.MonthAverageRateApi;
import com.solmero.lender.common.monthaveragerate.entity.MonthAverageRateEntity;

import retrofit2.Call;

public class MonthAverageRateRepository extends CallRepository {
    public MonthAverageRateRepository() {
        init();
    }

    public final Cell<MonthAverageRateEntity> getMonthAverageRate(long orderId) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // orderId is forwarded unchanged; only a failure while building the call surfaces from
            // this method, as RepositoryException(10006).
            call = dataSource.create(MonthAverageRateApi.class).fetchAverageRate(orderId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return new Cell<>(call);
    }
}
