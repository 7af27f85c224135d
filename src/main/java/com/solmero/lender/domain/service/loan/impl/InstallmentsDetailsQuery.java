package com.solmero.lender.domain.service.loan.impl;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.domain.model.vm.list.page.EmptyPage;
import com.solmero.lender.domain.model.vm.list.page.ListPage;
import com.solmero.lender.domain.service.loader.PagedLoader;
import com.solmero.lender.domain.service.loan.InstallmentsService;
import com.solmero.lender.v3.net.api.content.GetInstallmentsDetailsContent;
import com.solmero.uibinder.TaskBuilder;

/**
 * Wraps the whole installment list in a single ListPage. A null response or a null list gives an
 * EmptyPage, never null.
 */
public final class InstallmentsDetailsQuery extends PagedLoader implements InstallmentsService {

    private long loanId;

    @Override
    public final Object convert(Object o) throws Throwable {
        // The object must be a GetInstallmentsDetailsContent or null. Any other type throws
        // ClassCastException here.
        GetInstallmentsDetailsContent content = (GetInstallmentsDetailsContent) o;
        if (content != null && content.getInstallmentsDetails() != null) {
            return new ListPage<>(content.getInstallmentsDetails(), Integer.MAX_VALUE);
        }
        return new EmptyPage<>();
    }

    public InstallmentsDetailsQuery(RepositoryManager repositoryManager, ServiceRegistry serviceRegistry) {
        super(repositoryManager, serviceRegistry);
    }

    @Override
    public TaskBuilder createTask() {
        return executor.newTask().setWork(() -> loadInstallmentsDetails());
    }

    private Object loadInstallmentsDetails() {
        return repositories.getLoanRepository().getLoansSummary(loanId);
    }

}
