/*
 * Fetches one Boolean flag from BooleanFlagApi, either right away through the data source or
 * deferred inside a BatchCell. Both methods follow the same steps: run the inherited completion
 * task, build the Retrofit Call, and rethrow any failure while building it as a
 * RepositoryException.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.lender.data.api.BooleanFlagApi;

import retrofit2.Call;

public class BooleanFlagRepository extends CallRepository {

    public BooleanFlagRepository(){
        super();
        init();
    }
    /**
     * Returns whatever dataSource.execute yields, cast to Boolean. Failures from execute are not
     * wrapped here and reach the caller as thrown.
     */
    public final Boolean checkFlag() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(BooleanFlagApi.class)
                    .getAccountInvestorFlag();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return (Boolean) dataSource.execute(call);
    }

    /**
     * Builds the same getAccountInvestorFlag call but never calls execute. The Call goes into the
     * BatchCell unexecuted, so this method raises no network error itself.
     */
    public final BatchCell<Boolean> checkFlagAsync() {
        super.runCompletionTask();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource
                    .create(BooleanFlagApi.class)
                    .getAccountInvestorFlag();
        } catch (Throwable throwable) {
            throw new RepositoryException(10006,
                    throwable);
        }
        return new BatchCell<>(call);
    }
}
