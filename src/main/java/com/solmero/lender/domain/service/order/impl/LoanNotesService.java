/*
 * Loads a page of the user's loan notes for one status, either fetching them itself or handing off
 * to another loader. setStatus must be called before createTask or delegate, since both switch on
 * the status. PAYING, PENDING and COMPLETE fetch loan notes using the status's query string;
 * SELLING and SOLD get no task and are delegated to TradesService or TransferredNotesService,
 * which receive this service's paging and status. Any other status gets a task that does no
 * repository call.
 */
package com.solmero.lender.domain.service.order.impl;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.data.entity.order.UserLoanNotes;
import com.solmero.lender.data.entity.order.UserLoanNotesDetail;
import com.solmero.lender.domain.model.vm.order.LoanOrder;
import com.solmero.lender.domain.model.vm.order.impl.LoanNotesItem;
import com.solmero.lender.domain.service.loader.AsyncLoader;
import com.solmero.lender.domain.service.loader.PagedLoader;
import com.solmero.lender.domain.service.order.IGetLoanOrderListByStatus;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.Work;

import java.util.ArrayList;
import java.util.List;

public final class LoanNotesService extends PagedLoader<Object, com.solmero.lender.domain.model.vm.display.ListValue<LoanOrder>> implements IGetLoanOrderListByStatus {

    /**
     * Shared by createTask, the fetch, convert and delegate; a null value makes the switches throw
     * NullPointerException.
     */
    private STATUS status;

    public LoanNotesService(RepositoryManager repositories, ServiceRegistry services) {
        super(repositories, services);
    }

    @Override
    public final void setStatus (STATUS status) {
        this.status = status;
    }

    @Override
    public final com.solmero.lender.domain.model.vm.display.ListValue<LoanOrder> convert(Object input) throws Throwable {
        UserLoanNotes loanNotes = (UserLoanNotes) input;
        List<LoanOrder> items = new ArrayList<>();

        for (UserLoanNotesDetail notesDetail : loanNotes.getNotes()) {
            // The status held at conversion time is attached to each item.
            items.add(new LoanNotesItem(notesDetail, status));
        }
        return new LoanNotesValue(this, items);
    }

    @Override
    public final TaskBuilder createTask() {
       switch (status) {
           case PAYING:
           case PENDING:
           case COMPLETE:
               return executor.newTask().setWork(
                       this::fetchUserLoanNotes
               );
           // selling and sold notes are loaded by the delegate loader
           case SELLING:
           case SOLD:
               // No task is built for these two statuses; delegate supplies the loader instead.
               return null;
           default:
               // UNKNOWN lands here: the work builds a UserLoanNotes from its no-argument
               // constructor instead of calling the repository.
               return executor.<UserLoanNotes>newTask().setWork(
                       (Work<UserLoanNotes>) UserLoanNotes::new
               );
       }
    }

    private Object fetchUserLoanNotes() {
        // Sends the status's query string, e.g. PENDING passes "MyPendingNotes" along with the
        // current page.
        return repositories.getBankCardRepository().getUserLoanNotes(pageIndex, pageSize, status.getStatus());
    }

    @Override
    public final AsyncLoader delegate() {
        // The new loader receives the page index, page size and status this service holds when
        // delegate is called.
        switch (status) {
            case SOLD:
                TransferredNotesService transferredNotesService = new TransferredNotesService(repositories, services);
                transferredNotesService.setPageIndex(pageIndex);
                transferredNotesService.setPageSize(pageSize);
                transferredNotesService.setStatus(status);
                return transferredNotesService;
            case SELLING:
                TradesService tradesService = new TradesService(repositories, services);
                tradesService.setPageIndex(pageIndex);
                tradesService.setPageSize(pageSize);
                tradesService.setStatus(status);
                return tradesService;
        }
        // PAYING, PENDING, COMPLETE and UNKNOWN get no delegate and rely on createTask.
        return null;
    }
}
