package com.solmero.lender.domain.service.loan;

import com.solmero.lender.domain.model.vm.display.ListValue;
import com.solmero.lender.domain.service.loader.PagedAsyncLoader;
import com.solmero.lender.v3.net.api_v2.content.PossibleContent;

/**
 * 猜你喜欢分页列表读取器.
 */
public interface PossibleLoansService
    extends PagedAsyncLoader<ListValue<PossibleContent.PossibleLoans>> {
}
