/*
 * Loads the daily profit detail list for one date from ProfitDetailApi. runCompletionTask() runs
 * first, then the call is built, with build failures rethrown as RepositoryException code 10006.
 * The call is then executed through the inherited dataSource, and the result is cast to a raw
 * ListEntity.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.lender.data.api.invest.ProfitDetailApi;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.investaccounts.ProfitDailyDetailEntity;

import retrofit2.Call;

public class DailyProfitDetailRepository extends CallRepository {
    public DailyProfitDetailRepository() {
        init();
    }

    public final ListEntity<ProfitDailyDetailEntity> loadDailyProfitDetails(String date) {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            // The date string is forwarded as given; no format, empty or null check is made in
            // this method.
            call = rds.create(ProfitDetailApi.class).getProfitDetails(date);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ListEntity) rds.execute(call);
    }
}
