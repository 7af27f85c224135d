/*
 * Declares a lookup that returns a held investment's detail model from three ids and a
 * cash-guarantee flag.
 */
package com.solmero.lender.domain.service.loan;

import com.solmero.lender.domain.model.loan.HoldProjectDetailModel;

public interface HoldProjectDetailService {

  /**
   * 获取该投资记录的详情.
   */
  HoldProjectDetailModel getHoldProjectDetail(long pId, long oId, long tId, boolean isCashGuaranteed);
}
