/*
 * Builds the discount-note summary request from DiscountNoteApi and returns it in a BatchCell
 * without executing it, even though the method is named load.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.lender.data.api.DiscountNoteApi;
import com.solmero.lender.data.entity.UserDiscountSummaryEntity;

import retrofit2.Call;

public class UserDiscountRepository extends CallRepository {
    public UserDiscountRepository() {
        init();
    }

    public final BatchCell<UserDiscountSummaryEntity> loadDiscountSummary() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(DiscountNoteApi.class).getDiscountNoteSummary();
        } catch (Throwable e) {
            // Any Throwable raised while creating the proxy or building the call becomes a
            // RepositoryException with code 10006 and the original as cause.
            throw new RepositoryException(10006, e);
        }
        return new BatchCell<>(call);
    }
}
