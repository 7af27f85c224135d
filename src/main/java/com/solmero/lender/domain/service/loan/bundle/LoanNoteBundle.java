/*
 * Pairs a loan's detail bundle with one trade note and a tracking status, all in public fields
 * that start null.
 */
package com.solmero.lender.domain.service.loan.bundle;

import com.solmero.lender.data.entity.LoanNote;

public final class LoanNoteBundle {
  /**
   * 借款详情.
   */
  public LoanDetailBundle detailBundle;
  /**
   * 成交.
   */
  public LoanNote note;
  /**
   * 借款跟踪状态
   */
  public String trackingStatus;

  public LoanNoteBundle() {
  }
}
