package com.solmero.lender.domain.service.invest;

import com.solmero.lender.data.entity.invest.InvestEntity;
import com.solmero.lender.domain.model.invest2.InvestAmountDetail;

/**
 * Define the base operation of invest service.
 */
public interface InvestApi {

  /**
   * Query current coupon details.
   *
   * @return the result
   */
  InvestAmountDetail queryCouponDetail(long lsId, long loanId, long userId);

  /**
   * Invest operation.
   *
   * @param loanId the loan id
   * @param amount the amount of invest operation
   * @param couponId coupon id
   * @return the invest result
   */
  InvestEntity invest(long loanId, double amount, Long couponId);
}
