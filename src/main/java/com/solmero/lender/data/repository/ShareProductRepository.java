/*
 * Loads the share data for a plan in one blocking request. It runs the inherited completion task,
 * builds PlanShareApi's call from dataSource and executes it, mapping build-time failures to
 * RepositoryException code 10006.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.api.PlanShareApi;
import com.solmero.lender.data.entity.ShareProductEntity;

import retrofit2.Call;

public class ShareProductRepository extends CallRepository {

  public ShareProductRepository() {
    init();
  }

  public final ShareProductEntity getShareProduct(long id) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<ShareProductEntity>> call;
    try {
      // The id is passed as a long to getPlanShareImage, and the reply is typed as
      // ShareProductEntity.
      call = remoteDataSource.create(PlanShareApi.class)
          .getPlanShareImage(id);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }
}
