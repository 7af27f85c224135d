/*
 * Types a paged async loader whose pages are display lists of loan collection log entries; it adds
 * nothing.
 */
package com.solmero.lender.domain.service.loan;

import com.solmero.lender.data.entity.LoanCollectionLog;
import com.solmero.lender.domain.model.vm.display.ListValue;
import com.solmero.lender.domain.service.loader.PagedAsyncLoader;

public interface LoanCollectionLogService
    extends PagedAsyncLoader<ListValue<LoanCollectionLog>> {
}
