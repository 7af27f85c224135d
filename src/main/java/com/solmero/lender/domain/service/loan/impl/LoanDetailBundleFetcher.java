/*
 * Runs LoanDetailHelper.loadLoanDetail on the inherited executor and returns its bundle unchanged
 * as the LoanDetailService result. createTask schedules fetchLoanDetailBundle. convert only casts
 * that method's Object result back to LoanDetailBundle.
 */
package com.solmero.lender.domain.service.loan.impl;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.domain.service.loader.AsyncLoaderBase;
import com.solmero.lender.domain.service.loan.LoanDetailService;
import com.solmero.lender.domain.service.loan.bundle.LoanDetailBundle;
import com.solmero.lender.domain.service.loan.helper.LoanDetailHelper;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.Work;

public final class LoanDetailBundleFetcher extends AsyncLoaderBase<Object, LoanDetailBundle>
    implements LoanDetailService {
  /**
   * Starts at 0 and is read when the work runs, not when the task is built.
   */
  private long loanId = 0L;

  public LoanDetailBundleFetcher(RepositoryManager repo,
                                 ServiceRegistry services) {
    super(repo, services);
  }

  @Override
  public final LoanDetailBundle convert(Object input) throws Throwable {
    // There is no null check, so a null input is returned as null.
    LoanDetailBundle loanBundle = (LoanDetailBundle) input;

    return loanBundle;
  }

  private Object fetchLoanDetailBundle() {
    services.getLoanBidService();
    return LoanDetailHelper.loadLoanDetail(loanId);
  }

  @Override
  public final TaskBuilder createTask() {
    return executor
        .newTask()
        .setWork((Work<Object>) this::fetchLoanDetailBundle);
  }
}
