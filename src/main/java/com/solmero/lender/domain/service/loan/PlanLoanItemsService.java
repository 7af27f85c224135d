package com.solmero.lender.domain.service.loan;

import com.solmero.lender.domain.model.vm.display.ListValue;
import com.solmero.lender.domain.service.loader.PagedAsyncLoader;
import com.solmero.lender.v3.net.api_v2.content.PlanLoans;

/**
 * 打包借款分页列表读取器.
 */
public interface PlanLoanItemsService extends
    PagedAsyncLoader<ListValue<PlanLoans.Loan>> {
}
