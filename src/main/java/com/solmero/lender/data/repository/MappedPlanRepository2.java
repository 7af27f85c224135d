/*
 * Cancels a plan order through PlanOrderApi and returns the cancellation result. The method runs
 * the inherited completion task, converts any failure while building the call to
 * RepositoryException code 10006, and then executes the call synchronously.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.api.plan.PlanOrderApi;
import com.solmero.lender.common.mappedplan.entity.MappedPlanCanceledResult;

import retrofit2.Call;

public class MappedPlanRepository2 extends CallRepository {

  public MappedPlanRepository2() {
    init();
  }

  public final MappedPlanCanceledResult cancelMappedPlan(long planId) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<MappedPlanCanceledResult>> call;
    try {
      // planId is sent unchanged to cancelPlanOrder; this class performs no local state change.
      call = remoteDataSource.create(PlanOrderApi.class)
          .cancelPlanOrder(planId);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }
}
