/*
 * Fetches plan data by plan code from PlanDetailApi. getPlanDetail and getPlanDetailAsync build
 * the same request: the first executes it and returns PlanDetail, the second returns the
 * unexecuted call in a BatchCell. getPlanPossibleContent reads the possible-loans sum for the same
 * code. All three call beforeRequest first and map build failures to RepositoryException 10006.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.lender.data.api.PlanDetailApi;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.v3.net.api_v2.content.PlanPossibleContent;

import retrofit2.Call;

public class PlanDetailRepository extends CallRepository {

    public PlanDetailRepository() {
        init();
    }

    public final PlanDetail getPlanDetail(String planCode) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(PlanDetailApi.class).getPlanDetail(planCode);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // This method executes the call itself, so any error from execute reaches the caller
        // directly rather than wrapped as 10006.
        return (PlanDetail) dataSource.execute(call);
    }

    public final BatchCell<PlanDetail> getPlanDetailAsync(String planCode) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(PlanDetailApi.class).getPlanDetail(planCode);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        // No execute happens here, so request errors cannot arise in this method.
        return new BatchCell<>(call);
    }

    public final PlanPossibleContent getPlanPossibleContent(String planCode) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            call = dataSource.create(PlanDetailApi.class).getPlanPossibleLoansSum(planCode);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (PlanPossibleContent) dataSource.execute(call);
    }

}
