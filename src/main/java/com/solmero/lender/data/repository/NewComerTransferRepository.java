/*
 * Fetches the newcomer transfer data for one plan id from NewComerTransferApi, runs the call at
 * once through dataSource.execute, and casts the result to NewComerTransferEntity.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.plan.NewComerTransferApi;
import com.solmero.lender.data.entity.planmgr.NewComerTransferEntity;

import retrofit2.Call;

public class NewComerTransferRepository extends CallRepository {
    public NewComerTransferRepository() {
        init();
    }

    public final NewComerTransferEntity getNewComerTransfer(long planId) {
        super.checkInitialized();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // planId goes through unchanged; a failure while building the call becomes
            // RepositoryException(10006).
            call = dataSource.create(NewComerTransferApi.class).getNewComerTransfer(planId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (NewComerTransferEntity) dataSource.execute(call);
    }
}
