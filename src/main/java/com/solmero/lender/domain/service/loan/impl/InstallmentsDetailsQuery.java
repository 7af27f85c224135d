/*
 * A paged loader that fetches installment details for one loan and turns the raw response into a
 * display list. createTask defers the repository call into an executor task. convert casts the raw
 * object to GetInstallmentsDetailsContent and wraps its list, or falls back to an empty list when
 * the response or its list is null.
 */
package com.solmero.lender.domain.service.loan.impl;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.domain.model.vm.display.impl.EmptyList;
import com.solmero.lender.domain.model.vm.display.impl.LimitedList;
import com.solmero.lender.domain.service.loader.PagedLoader;
import com.solmero.lender.domain.service.loan.InstallmentsService;
import com.solmero.lender.v3.net.api.content.GetInstallmentsDetailsContent;
import com.solmero.uibinder.TaskBuilder;

public final class InstallmentsDetailsQuery extends PagedLoader<Object, com.solmero.lender.domain.model.vm.display.ListValue<com.solmero.lender.v3.net.api_v2.content.InstallmentsDetails>> implements InstallmentsService {

    /**
     * Loan whose installments are requested, read when the task's work runs rather than when the
     * task is built.
     */
    private long loanId;

    @Override
    public final com.solmero.lender.domain.model.vm.display.ListValue<com.solmero.lender.v3.net.api_v2.content.InstallmentsDetails> convert(Object o) throws Throwable {
        GetInstallmentsDetailsContent content = (GetInstallmentsDetailsContent) o;
        if (content != null && content.getInstallmentsDetails() != null) {
            // Integer.MAX_VALUE as the limit keeps every returned item.
            return new LimitedList<>(content.getInstallmentsDetails(), Integer.MAX_VALUE);
        }
        // A null response or a null list yields an empty list rather than null.
        return new EmptyList<>();
    }

    public InstallmentsDetailsQuery(RepositoryManager repositoryManager, ServiceRegistry serviceRegistry) {
        super(repositoryManager, serviceRegistry);
    }

    @Override
    public TaskBuilder createTask() {
        // The lambda defers the repository call until the executor runs the task.
        return executor.newTask().setWork(() -> loadInstallmentsDetails());
    }

    private Object loadInstallmentsDetails() {
        return repositories.getLoanRepository().getInstallmentsDetails(loanId);
    }

}
