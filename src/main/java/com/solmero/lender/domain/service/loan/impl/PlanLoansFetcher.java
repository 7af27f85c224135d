/*
 * Loads one page of loans of the same plan, picked by planId and planType, from the device
 * repository, for PlanLoansService. createTask schedules fetchPlanLoans on the inherited executor.
 * convert casts the result to PlanLoans and copies its loans into a display list bounded by
 * pageSize, the same way PlanLoanItemsFetcher does.
 */
package com.solmero.lender.domain.service.loan.impl;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.domain.model.vm.display.impl.EmptyList;
import com.solmero.lender.domain.model.vm.display.impl.LimitedList;
import com.solmero.lender.domain.service.loader.PagedLoader;
import com.solmero.lender.domain.service.loan.PlanLoansService;
import com.solmero.lender.v3.net.api_v2.content.PlanLoans;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.Work;

import java.util.ArrayList;
import java.util.List;

public final class PlanLoansFetcher extends PagedLoader<Object, com.solmero.lender.domain.model.vm.display.ListValue<PlanLoans.Loan>>
    implements PlanLoansService {
  /**
   * Passed to getPlanLoans with the inherited page position on each fetch. planType starts null
   * and planId starts at 0.
   */
  private String planType;
  private long planId;

  public PlanLoansFetcher(RepositoryManager repo,
                          ServiceRegistry services) {
    super(repo, services);
  }

  @Override
  public final com.solmero.lender.domain.model.vm.display.ListValue<PlanLoans.Loan> convert(Object input) throws Throwable {
    PlanLoans packageLoans = (PlanLoans) input;
    // A null response or a null loan list yields an EmptyList, not an exception.
    if (packageLoans != null && packageLoans.getLoanList() != null) {
      // The loans are copied into a fresh ArrayList that keeps the response order.
      List<PlanLoans.Loan> loanList = new ArrayList<>();
      for (PlanLoans.Loan loan : packageLoans.getLoanList()) {
        loanList.add(loan);
      }
      return new LimitedList<>(loanList, pageSize);
    }

    return new EmptyList<>();
  }

  private Object fetchPlanLoans() {
    // This is the same repository call, with the same arguments, that PlanLoanItemsFetcher makes.
    return repositories.getDeviceRepository().getPlanLoans(
        planId, planType, pageIndex, pageSize);
  }

  @Override
  public final TaskBuilder createTask() {
    return executor
        .newTask()
        .setWork((Work<Object>) this::fetchPlanLoans);
  }

}
