/*
 * Fetches a list of accumulated plan earnings from PlanEarningsApi, wrapping any failure while
 * building the Call as RepositoryException code 10006.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.PlanEarningsApi;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.PlanAccEarningsItem;

import retrofit2.Call;

public class PlanEarningsRepository extends CallRepository {

    public PlanEarningsRepository(){
        super();
        init();
    }
    /**
     * lastDate is passed as a String to getAccumulatedEarnings without parsing or a null check.
     * The result comes back through a raw ListEntity cast, whose elements are not checked.
     */
    public final ListEntity<PlanAccEarningsItem> getPlanAccEarnings(String lastDate ) {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(PlanEarningsApi.class)
                    .getAccumulatedEarnings(lastDate);
        } catch (Throwable throwable) {
            throw new RepositoryException(10006, throwable);
        }
        return (ListEntity) dataSource.execute(call);
    }
}
