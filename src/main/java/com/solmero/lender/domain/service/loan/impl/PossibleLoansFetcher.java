/*
 * Loads one page of suggested loans from the device repository, keyed by product id and loan type.
 * createTask schedules fetchPossibleLoans on the inherited executor. convert casts the result to
 * PossibleContent and wraps its item list in a LimitedList bounded by pageSize.
 */
package com.solmero.lender.domain.service.loan.impl;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.domain.model.vm.display.impl.EmptyList;
import com.solmero.lender.domain.model.vm.display.impl.LimitedList;
import com.solmero.lender.domain.service.loader.PagedLoader;
import com.solmero.lender.domain.service.loan.PossibleLoansService;
import com.solmero.lender.v3.net.api_v2.content.PossibleContent;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.Work;

public final class PossibleLoansFetcher extends PagedLoader<Object, com.solmero.lender.domain.model.vm.display.ListValue<PossibleContent.PossibleLoans>>
    implements PossibleLoansService {
  /**
   * These fields, together with pageIndex and pageSize, pick the page the repository returns.
   * productId starts at 0 and loanType starts null.
   */
  private long productId;
  private String loanType;

  public PossibleLoansFetcher(RepositoryManager repo,
                              ServiceRegistry services) {
    super(repo, services);
  }

  @Override
  public final com.solmero.lender.domain.model.vm.display.ListValue<PossibleContent.PossibleLoans> convert(Object input) throws Throwable {
    PossibleContent possibleContent = (PossibleContent) input;
    //should not be null.
    if (possibleContent == null
        || possibleContent.getLoanItems() == null) {
      // Either a null body or a null item list returns an EmptyList.
      return new EmptyList<>();
    }

    // Unlike the plan fetchers, this passes the response's list to LimitedList without first
    // copying it into a new ArrayList.
    return new LimitedList<>(possibleContent.getLoanItems(), pageSize);
  }

  private Object fetchPossibleLoans() {
    // The fields are read at run time, so the values set before the task executes decide the
    // request.
    return repositories.getDeviceRepository()
        .getPossibleLoans(productId, loanType, pageIndex, pageSize);
  }

  @Override
  public final TaskBuilder createTask() {
    return executor
        .newTask()
        .setWork((Work<Object>) this::fetchPossibleLoans);
  }

}
