/*
 * Types a paged async loader whose pages are display lists of installment details; it declares no
 * methods of its own.
 */
package com.solmero.lender.domain.service.loan;

import com.solmero.lender.domain.model.vm.display.ListValue;
import com.solmero.lender.domain.service.loader.PagedAsyncLoader;
import com.solmero.lender.v3.net.api_v2.content.InstallmentsDetails;

public interface InstallmentsService
    extends PagedAsyncLoader<ListValue<InstallmentsDetails>> {

}
