/*
 * Reads the plan group list from PlanGroupApi in two forms, both built from the fetchGroups
 * request. loadGroupSummary executes it through the inherited dataSource and casts the result to a
 * raw ListEntity. fetchGroupSummaryCall returns it unexecuted in a BatchCell. Both call
 * runCompletionTask() first and map build failures to RepositoryException code 10006.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.ui.presentation.tuanmanager.services.summary.api.PlanGroupApi;
import com.solmero.lender.ui.presentation.tuanmanager.services.summary.entity.TuanGroupInfo;

import retrofit2.Call;

public class TuanSummaryRepository extends CallRepository {
    public TuanSummaryRepository() {
        init();
    }

    public final ListEntity<TuanGroupInfo> loadGroupSummary() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(PlanGroupApi.class).fetchGroups();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (ListEntity) rds.execute(call);
    }

    public final BatchCell<ListEntity<TuanGroupInfo>> fetchGroupSummaryCall() {
        super.runCompletionTask();
        RemoteDataSource rds = this.dataSource;
        Call call;
        try {
            call = rds.create(PlanGroupApi.class).fetchGroups();
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // Nothing is executed here; the caller receives the built call wrapped in a BatchCell.
        return new BatchCell<>(call);
    }
}
