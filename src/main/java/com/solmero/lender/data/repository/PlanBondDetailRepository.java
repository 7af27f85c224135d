/*
 * Loads the detail of one bond within a plan from PlanBondApi and returns it as a
 * PlanBondDetailEntity, executing the call before returning.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.lender.data.api.plan.PlanBondApi;
import com.solmero.lender.data.entity.planmgr.PlanBondDetailEntity;

import retrofit2.Call;

public class PlanBondDetailRepository extends CallRepository {

    public PlanBondDetailRepository() {
        init();
    }

    public final PlanBondDetailEntity getPlanBondDetail(long planId, long bondId) {
        super.beforeRequest();
        RemoteDataSource dataSource = this.dataSource;
        Call call;
        try {
            // The arguments go to the api as bondId then planId, which is the reverse of this
            // method's parameter order.
            call = dataSource.create(PlanBondApi.class).getPlanBondDetail(bondId, planId);
        } catch (Throwable e) {
            throw new RepositoryException(10006, e);
        }
        return (PlanBondDetailEntity) dataSource.execute(call);
    }

}
