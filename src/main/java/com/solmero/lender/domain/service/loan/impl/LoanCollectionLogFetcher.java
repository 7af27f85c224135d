/*
 * Loads a loan's collection log through the loan repository on the inherited executor and turns
 * the result into a display list. createTask schedules fetchLoanCollectionLogs. convert casts the
 * returned Object to LoanCollectionLogList and passes that object's inner list straight to
 * LimitedList.
 */
package com.solmero.lender.domain.service.loan.impl;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.data.entity.LoanCollectionLogList;
import com.solmero.lender.data.repository.LoanRepository;
import com.solmero.lender.domain.model.vm.display.impl.EmptyList;
import com.solmero.lender.domain.model.vm.display.impl.LimitedList;
import com.solmero.lender.domain.service.loader.PagedLoader;
import com.solmero.lender.domain.service.loan.LoanCollectionLogService;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.Work;

public final class LoanCollectionLogFetcher extends PagedLoader<Object, com.solmero.lender.domain.model.vm.display.ListValue<com.solmero.lender.data.entity.LoanCollectionLog>>
    implements LoanCollectionLogService {
  /**
   * A long field that starts at 0; the fetch reads it each time the task runs.
   */
  private long loanId;

  public LoanCollectionLogFetcher(RepositoryManager repo,
                                  ServiceRegistry services) {
    super(repo, services);
  }

  @Override
  public final com.solmero.lender.domain.model.vm.display.ListValue<com.solmero.lender.data.entity.LoanCollectionLog> convert(Object input) throws Throwable {
    LoanCollectionLogList loanCollectionLogList = (LoanCollectionLogList) input;
    // A null response or a null inner list gives an EmptyList rather than an error.
    if (loanCollectionLogList != null && loanCollectionLogList.getLoanCollectionLogList() != null) {
      LoanCollectionLogList collectionLogs = loanCollectionLogList;
      // The second argument is Integer.MAX_VALUE where the sibling fetchers pass pageSize, so
      // pageSize plays no part in this result.
      return new LimitedList<>(collectionLogs.getLoanCollectionLogList(), Integer.MAX_VALUE);
    }

    return new EmptyList<>();
  }

  private Object fetchLoanCollectionLogs() {
    LoanRepository loanRepository = repositories.getLoanRepository();
    // Unlike the list fetchers, this call sends no pageIndex or pageSize to the repository.
    return loanRepository.getLoanCollectionLogList(loanId, loanId);
  }

  @Override
  public final TaskBuilder createTask() {
    return executor
        .newTask()
        .setWork((Work<Object>) this::fetchLoanCollectionLogs);
  }

}
