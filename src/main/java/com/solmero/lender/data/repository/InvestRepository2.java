/*
 * Talks to TransferPackageApi in two blocking steps: listing the coupons usable for a plan, and
 * creating an order for it. Each method runs the inherited completion task and builds its call
 * from dataSource, mapping any build failure to RepositoryException code 10006. The call is then
 * executed immediately and the unwrapped entity is returned.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.api.TransferPackageApi;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.invest.CollectionCouponEntity;
import com.solmero.lender.data.entity.invest.InvestEntity;

import retrofit2.Call;

public class InvestRepository2 extends CallRepository {

  public InvestRepository2() {
    init();
  }

  public final ListEntity<CollectionCouponEntity> getCollectionCoupons(
      long planId, long financerId, String[] couponIds) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<ListEntity<CollectionCouponEntity>>> call;
    try {
      // couponIds is passed as the same array reference, and the plan id and financer id go in
      // positional order.
      call = remoteDataSource.create(TransferPackageApi.class)
          .getTransferPackageCoupons(planId,financerId,couponIds);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  public final InvestEntity invest(
      long planId, double investAmount, Long couponId) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<InvestEntity>> call;
    try {
      // couponId is a boxed Long, so a caller can pass null, while the amount is sent as a double.
      call = remoteDataSource.create(TransferPackageApi.class)
          .createTransferPackageOrder(planId,investAmount,couponId);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }
}
