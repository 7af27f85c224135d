/*
 * Builds the amount details shown before an investment and places the investment itself. Every
 * repository is read through the global service locator, not through constructor arguments.
 * queryCouponDetail gathers, in order, interest coupons from the cache store, amount bounds from
 * the credit repository's transfer detail, available cash and a check text. invest forwards
 * straight to the cache store.
 */
package com.solmero.lender.domain.service.invest;

import com.solmero.android.domain.service.AbstractHandler;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.TransferCollectionDetailEntity;
import com.solmero.lender.data.entity.invest.CollectionCouponEntity;
import com.solmero.lender.data.entity.invest.CouponType;
import com.solmero.lender.data.entity.invest.InvestEntity;
import com.solmero.lender.domain.model.invest2.InvestAmountDetail;
import com.solmero.lender.domain.model.coupon.InvestCouponModel;
import com.solmero.lender.ui.presentation.coupon.CouponModels;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Invest service implementations.
 */
public final class InvestServiceImpl extends AbstractHandler implements InvestApi {

  @Override
  public final InvestAmountDetail queryCouponDetail(long lsId, long loanId, long userId) {
    InvestAmountDetail detail = new InvestAmountDetail();
    RepositoryManager manager = ServiceLocator.Holder.instance.repositoryManager;
    ListEntity<CollectionCouponEntity> list = manager.getCacheStoreRepository().
        getCollectionCoupons(userId, lsId, new String[] { CouponType.INTEREST_COUPON.name() });

    // A null list sets count to -1, which keeps it apart from a non-null but empty list. An empty
    // list leaves count and coupons untouched.
    if (list != null) {
      List<CollectionCouponEntity> ls = list.getList();
      if (CollectionUtils.isNotEmpty(ls)) {
        detail.count = ls.size();
        List<InvestCouponModel> coupons = new ArrayList<>();
        // Each coupon entity is converted one to one, so coupons.size() equals count.
        for (CollectionCouponEntity entity : ls) {
          coupons.add(CouponModels.toInvestCouponModel(entity));
        }
        detail.coupons = coupons;
      }
    } else {
      detail.count = -1;
    }

    // The transfer detail is used without a null check, so the repository must return an object
    // here.
    TransferCollectionDetailEntity tcde = manager.getCreditRepository()
        .getTransferCollectionDetail(lsId, String.valueOf(loanId), String.valueOf(userId));
    BigDecimal beginAmount = tcde.getMinNoteAmount();
    // Each amount starts at zero and adds the repository value only when it is present, so a
    // missing value reads as zero. For example, a null minimum and a maximum of 500 give fee 0 and
    // total 500.
    detail.fee = BigDecimal.ZERO;

    if (beginAmount != null) {
      detail.fee = detail.fee.add(beginAmount);
    }

    BigDecimal maxAmount = tcde.getMaxNoteAmount();
    detail.total = BigDecimal.ZERO;

    if (maxAmount != null) {
      detail.total = detail.total.add(maxAmount);
    }

    BigDecimal remainAmount = tcde.getRemainAmount();
    detail.interest = BigDecimal.ZERO;
    if (remainAmount != null) {
      detail.interest = detail.interest.add(remainAmount);
    }

    detail.description = tcde.getStrategyName();
    detail.principal = manager.getAddressRepository().loadCash().getAvailableCash();

    detail.title = manager.getWalletRepository().loadInvestCheckText().getContent().getCheckText();

    return detail;
  }

  @Override
  public final InvestEntity invest(long loanId, double amount, Long couponId) {
    return ServiceLocator.Holder.instance.repositoryManager.getCacheStoreRepository()
        .invest(loanId, amount, couponId);
  }
}
