/*
 * Loads one page of the loans in a plan, picked by planId and planType, from the device
 * repository. createTask schedules fetchPlanLoanItems on the inherited executor. convert casts the
 * result to PlanLoans and turns its loan list into a display list bounded by pageSize.
 */
package com.solmero.lender.domain.service.loan.impl;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.domain.model.vm.display.impl.EmptyList;
import com.solmero.lender.domain.model.vm.display.impl.LimitedList;
import com.solmero.lender.domain.service.loader.PagedLoader;
import com.solmero.lender.domain.service.loan.PlanLoanItemsService;
import com.solmero.lender.v3.net.api_v2.content.PlanLoans;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.Work;

import java.util.ArrayList;
import java.util.List;

public final class PlanLoanItemsFetcher extends PagedLoader<Object, com.solmero.lender.domain.model.vm.display.ListValue<PlanLoans.Loan>>
    implements PlanLoanItemsService {
  /**
   * Sent to the repository on each fetch together with the inherited pageIndex and pageSize.
   * planType starts null and planId starts at 0.
   */
  private String planType;
  private long planId;

  public PlanLoanItemsFetcher(RepositoryManager repo,
                              ServiceRegistry services) {
    super(repo, services);
  }

  @Override
  public final com.solmero.lender.domain.model.vm.display.ListValue<PlanLoans.Loan> convert(Object input) throws Throwable {
    PlanLoans planLoans = (PlanLoans) input;
    // A null response or a null loan list yields an EmptyList.
    if (planLoans != null && planLoans.getLoanList() != null) {
      // The loans are copied into a new ArrayList in response order. Later changes to the
      // response's own list therefore do not reach this page.
      List<PlanLoans.Loan> loanList = new ArrayList<>();
      for (PlanLoans.Loan loan : planLoans.getLoanList()) {
        loanList.add(loan);
      }

      return new LimitedList<>(loanList, pageSize);
    }

    return new EmptyList<>();
  }

  private Object fetchPlanLoanItems() {
    // The fields are read when the work runs, so the plan and page in effect at that moment decide
    // what is fetched.
    return repositories.getDeviceRepository().getPlanLoans(
        planId, planType, pageIndex, pageSize);
  }

  @Override
  public final TaskBuilder createTask() {
    return executor
        .newTask()
        .setWork((Work<Object>) this::fetchPlanLoanItems);
  }

}
