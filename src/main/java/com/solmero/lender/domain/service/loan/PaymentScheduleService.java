package com.solmero.lender.domain.service.loan;

import com.solmero.lender.data.entity.ProductLoanPaymentScheduleItem;
import com.solmero.lender.domain.model.vm.display.ListValue;
import com.solmero.lender.domain.service.loader.PagedAsyncLoader;

/**
 * 还款计划读取器.
 */
public interface PaymentScheduleService
    extends
    PagedAsyncLoader<ListValue<ProductLoanPaymentScheduleItem>> {

  /**
   * 设置借款id.
   */
  PaymentScheduleService withLoanId(long loanId);
}
