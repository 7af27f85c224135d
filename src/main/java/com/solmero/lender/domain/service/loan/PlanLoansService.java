package com.solmero.lender.domain.service.loan;

import com.solmero.lender.domain.model.vm.display.ListValue;
import com.solmero.lender.domain.service.loader.PagedAsyncLoader;
import com.solmero.lender.v3.net.api_v2.content.PlanLoans;

/**
 * 同类计划.
 */
public interface PlanLoansService
    extends PagedAsyncLoader<ListValue<PlanLoans.Loan>> {
}
