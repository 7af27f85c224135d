/*
 * Reads a coupon's new-content entity from the local repository and posts the use of a coupon,
 * each as a task built by the inherited uiBinder. Load results go to a LoadCallback, and a load
 * error reaches the same callback as a null entity. A completed use is reported to the
 * CouponListener given at construction, which lets the caller react once the repository call has
 * returned.
 */
package com.solmero.lender.ui.presentation.coupon.newcoupon.presenter;

import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.CouponNewContentEntity;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.uibinder.TaskFactory;

public final class CouponPresenter extends BasePresenter {

  private CouponListener listener;

  public CouponPresenter(TaskFactory task, CouponListener listener) {
    super(task, SingletonHolder.getInstance());
    this.listener = listener;
  }

  private CouponNewContentEntity findCoupon(long couponId) {
    return repositoryManager.getLocalRepository().getCouponNewContent(couponId);
  }

  /**
   * Runs silently, and notifyError passes null to onGetInfoSuccess, so a failed load and an empty
   * result look the same to the caller; callers must treat null as no content.
   */
  public final void loadCoupon(long couponId, LoadCallback callback) {
    uiBinder.createWith(() -> findCoupon(couponId)).setResultCallback(entity -> {
      notifySuccess(callback, entity);
    }).setErrorHandler(throwable -> {
      return notifyError(callback, throwable);
    }).runSilently();
  }

  private static void notifySuccess(LoadCallback callback, CouponNewContentEntity entity) {
    if (callback != null) {
      callback.onGetInfoSuccess(entity);
    }
  }

  private static boolean notifyError(LoadCallback callback, Throwable throwable) {
    if (callback != null) {
      // Errors are reported as an empty result
      callback.onGetInfoSuccess(null);
    }
    return true;
  }


  /**
   * Runs with runDefault and sets no error handler, so onUseComplete, and through it the listener,
   * runs only from the result callback after postCoupon has returned.
   */
  public final void useCoupon(long couponId, String couponName, long aid) {
    uiBinder.createWith(() -> performUseCoupon(couponId, couponName, aid)).setResultCallback(v -> {
      onUseComplete(couponId, v);
    }).runDefault();
  }

  private Void performUseCoupon(long couponId, String couponName, long aid) {
    repositoryManager.getLocalRepository().postCoupon(couponId, couponName, aid);
    // The task has no data to return; the Void result is only a signal for the result callback.
    return null;
  }

  private void onUseComplete(long couponId, Void v) {
    listener.onCouponSelected(couponId);
  }


  public interface LoadCallback {

    void onGetInfoSuccess(CouponNewContentEntity entity);
  }


}
