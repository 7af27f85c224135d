/*
 * Carries the parts of one loan's detail view in public fields. Callers fill these fields after
 * the no-argument constructor, and every field starts null.
 */
package com.solmero.lender.domain.service.loan.bundle;

import com.solmero.lender.data.entity.FeapiItem;
import com.solmero.lender.data.entity.ProductLoanDetail;

import java.util.List;

public final class LoanDetailBundle {
  /**
   * 借款详情.
   */
  public ProductLoanDetail detail;
  /**
   * 加息列表.
   */
  public List<FeapiItem> feapiItems;
  /**
   * 借款跟踪状态.
   */
  public String trackingStatus;
  /**
   * 加入保障计划文本.
   */
  public String joinProtectionPlanText;

  public LoanDetailBundle() {
  }
}
