package com.solmero.lender.domain.service.loan;

import com.solmero.lender.domain.model.vm.display.ListValue;
import com.solmero.lender.domain.service.loader.PagedAsyncLoader;
import com.solmero.lender.v3.net.api_v2.content.SecuritizedLoans;

/**
 * 资产包分页列表读取器.
 */
public interface SecuritizedLoansService
    extends PagedAsyncLoader<ListValue<SecuritizedLoans.SecuritizedLoan>> {
}
