/*
 * Wraps CouponApi in two styles. The blocking methods execute their call through dataSource and
 * return the payload. The methods ending in Call build the same kind of request and return it
 * unexecuted inside a BatchCell, leaving it to the caller to decide when it runs. Both styles run
 * the inherited completion task first and map any Throwable thrown while building the call to
 * RepositoryException code 10006. Paged coupon lists always request 20 items.
 */
package com.solmero.lender.data.repository;

import com.solmero.android.data.repository.CallRepository;
import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.RepositoryException;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.EmptyEntity;
import com.solmero.lender.data.api.CouponApi;
import com.solmero.lender.data.entity.CouponCenterEntity;
import com.solmero.lender.data.entity.CouponList;
import com.solmero.lender.data.entity.CouponListTipsEntity;
import com.solmero.lender.data.entity.CouponNewContentEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.VipMonthGiftEntity;

import retrofit2.Call;

public class CouponRepository extends CallRepository {
  public CouponRepository() {
    init();
  }

  public final CouponList getCouponList(String statusName, int startIndex) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<CouponList>> call;
    try {
      // Only startIndex varies between pages, because the page size is fixed at 20 both here and
      // in getCouponListCall.
      call = remoteDataSource.create(CouponApi.class)
          .getAccountCoupons(statusName, startIndex, 20);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return dataSource.execute(call);
  }

  public final BatchCell<CouponList> getCouponListCall(String statusName) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<CouponList>> call;
    try {
      // Builds the same request that getCouponList(statusName, 0) would send, always starting at
      // index 0 with size 20.
      call = remoteDataSource.create(CouponApi.class)
          .getAccountCoupons(statusName, 0, 20);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    // The call is not executed here, so no network traffic happens until the BatchCell's holder
    // runs it.
    return new BatchCell<>(call);
  }

  public final CouponNewContentEntity getCouponNewContent(long investOrderId) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<CouponNewContentEntity>> call;
    try {
      // The order id is passed as a long to getNowValidCoupons, and the reply is typed as
      // CouponNewContentEntity.
      call = remoteDataSource.create(CouponApi.class).getNowValidCoupons(investOrderId);
    } catch (Throwable throwable) {
      throw new RepositoryException(10006, throwable);
    }
    return dataSource.execute(call);
  }

  public final VipMonthGiftEntity getVipMonthGift() {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<VipMonthGiftEntity>> call;
    try {
      // Takes no arguments, so the account involved is whatever the API client attaches to the
      // request.
      call = remoteDataSource.create(CouponApi.class).getVipMonthGift();
    } catch (Throwable throwable) {
      throw new RepositoryException(10006, throwable);
    }
    return dataSource.execute(call);
  }

  public final ListEntity<CouponCenterEntity> getCouponCenter() {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<ListEntity<CouponCenterEntity>>> call;
    try {
      // Uses the same endpoint as getCouponCenterCall below; this variant blocks and returns the
      // list directly.
      call = remoteDataSource.create(CouponApi.class).getCouponCenter();
    } catch (Throwable throwable) {
      throw new RepositoryException(10006, throwable);
    }
    return dataSource.execute(call);
  }

  public final BatchCell<ListEntity<CouponCenterEntity>> getCouponCenterCall() {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<ListEntity<CouponCenterEntity>>> call;
    try {
      call = remoteDataSource.create(CouponApi.class).getCouponCenter();
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return new BatchCell<>(call);
  }

  public final BatchCell<CouponListTipsEntity> getCouponListTipsCall() {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<CouponListTipsEntity>> call;
    try {
      // Deferred like getCouponListCall, so the tips request only goes out when its BatchCell is
      // run.
      call = remoteDataSource.create(CouponApi.class).getCouponListTips();
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    return new BatchCell<>(call);
  }

  public final void postCoupon(long productId, String inviteCode, long accountId) {
    super.runCompletionTask();

    RemoteDataSource remoteDataSource = dataSource;
    Call<ContentWrapper<EmptyEntity>> call;
    try {
      // The three arguments are passed positionally to applyExperienceCoupon, so keep them in the
      // same order.
      call = remoteDataSource.create(CouponApi.class)
          .applyExperienceCoupon(productId, inviteCode, accountId);
    } catch (Throwable t) {
      throw new RepositoryException(10006, t);
    }
    // The EmptyEntity result is discarded, so this method reports back only by returning or
    // throwing.
    dataSource.execute(call);
  }
}
