/*
 * Fetches one page of join records for a plan from PlanInvestmentsApi and returns it as
 * PlanJoinedRecordsContent after executing the call.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.PlanInvestmentsApi;
import com.solmero.lender.v3.net.api_v2.content.PlanJoinedRecordsContent;

import retrofit2.Call;

public class PlanJoinedRecordsRepository extends CallRepository {

    public PlanJoinedRecordsRepository() {
        init();
    }

    public final PlanJoinedRecordsContent getPlanJoinedRecords(String planCode, int page) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The caller supplies page, while the last argument is fixed at 20. Only failures
            // while building the call become RepositoryException 10006.
            call = dataSource.create(PlanInvestmentsApi.class).getPlanJoinedRecords(planCode, page, 20);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (PlanJoinedRecordsContent) dataSource.execute(call);
    }

}
