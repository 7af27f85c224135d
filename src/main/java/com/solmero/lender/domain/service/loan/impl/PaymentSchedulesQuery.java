/*
 * A paged loader for one loan's payment schedule. withLoanId stores the loan and returns the same
 * instance, so the id can be set in a call chain before the task is built. createTask wraps a loan
 * repository fetch in an executor task. convert casts the raw result to
 * ProductLoanPaymentSchedules and exposes its items as an uncapped list, or as an empty list when
 * the result or its items are null.
 */
package com.solmero.lender.domain.service.loan.impl;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.data.entity.ProductLoanPaymentSchedules;
import com.solmero.lender.domain.model.vm.display.impl.EmptyList;
import com.solmero.lender.domain.model.vm.display.impl.LimitedList;
import com.solmero.lender.domain.service.loader.PagedLoader;
import com.solmero.lender.domain.service.loan.PaymentScheduleService;
import com.solmero.uibinder.TaskBuilder;

public final class PaymentSchedulesQuery extends PagedLoader<Object, com.solmero.lender.domain.model.vm.display.ListValue<com.solmero.lender.data.entity.ProductLoanPaymentScheduleItem>> implements PaymentScheduleService {

    /**
     * Shared between withLoanId and the task's work; it is read only when the work runs.
     */
    private long loanId;

    @Override
    public final com.solmero.lender.domain.model.vm.display.ListValue<com.solmero.lender.data.entity.ProductLoanPaymentScheduleItem> convert(Object o) throws Throwable {
        ProductLoanPaymentSchedules schedules = (ProductLoanPaymentSchedules) o;
        if (schedules != null && schedules.getPaymentSchedules() != null) {
            // Integer.MAX_VALUE as the limit keeps every schedule item.
            return new LimitedList<>(schedules.getPaymentSchedules(), Integer.MAX_VALUE);
        }
        // A null result or a null schedule list becomes an empty list, so callers never receive
        // null.
        return new EmptyList<>();
    }

    public PaymentSchedulesQuery(RepositoryManager repositoryManager, ServiceRegistry serviceRegistry) {
        super(repositoryManager, serviceRegistry);
    }

    @Override
    public PaymentScheduleService withLoanId(long loanId) {
        this.loanId = loanId;
        // Returning this lets callers chain withLoanId into further calls on the service.
        return this;
    }

    @Override
    public TaskBuilder createTask() {
        // The lambda captures this instance, so a later withLoanId call before the task runs
        // changes which loan is fetched.
        return executor.newTask().setWork(() -> loadPaymentSchedules());
    }

    private Object loadPaymentSchedules() {
        return repositories.getLoanRepository().getProductLoanPaymentSchedules(loanId);
    }
}
