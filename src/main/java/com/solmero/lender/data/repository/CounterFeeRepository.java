/*
 * Builds the counter-fee request from WithdrawLimitApi and returns it unexecuted inside a
 * BatchCell typed with CounterFeeContent. runCompletionTask() is called first, and any build
 * failure is rethrown as RepositoryException code 10006.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.lender.data.api.WithdrawLimitApi;
import com.solmero.lender.v3.net.api_v2.content.CounterFeeContent;

import retrofit2.Call;

public class CounterFeeRepository extends CallRepository {
    public CounterFeeRepository() {
        init();
    }

    public final BatchCell<CounterFeeContent> fetchCounterFee() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            // The fixed argument true is always passed; the caller has no way to change it.
            call = rds.create(WithdrawLimitApi.class).getAllowWithdrawNum(true);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // This method does not execute the call; it only wraps it in a BatchCell.
        return new BatchCell<>(call);
    }
}
