/*
 * Loads one page of the user's transferred notes from the bank card repository and maps each note
 * detail to a loan order item. createTask makes the fetch the task's work, and convert receives
 * its result and wraps the items with a back reference to this service. LoanNotesService creates
 * and configures it for the SOLD status.
 */
package com.solmero.lender.domain.service.order.impl;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.data.entity.order.TransferedNoteDetail;
import com.solmero.lender.data.entity.order.TransferredNotes;
import com.solmero.lender.domain.model.vm.order.LoanOrder;
import com.solmero.lender.domain.model.vm.order.impl.TransferedNoteItem;
import com.solmero.lender.domain.service.loader.PagedLoader;
import com.solmero.lender.domain.service.order.IGetLoanOrderListByStatus;
import com.solmero.uibinder.TaskBuilder;

import java.util.ArrayList;
import java.util.List;

public final class TransferredNotesService extends PagedLoader<Object, com.solmero.lender.domain.model.vm.display.ListValue<LoanOrder>> implements IGetLoanOrderListByStatus {

    /**
     * Not sent to the repository; it is only attached to each converted item.
     */
    private STATUS status;

    public TransferredNotesService(RepositoryManager repositories, ServiceRegistry services) {
        super(repositories, services);
    }

    @Override
    public final void setStatus (STATUS status) {
        this.status = status;
    }

    @Override
    public final com.solmero.lender.domain.model.vm.display.ListValue<LoanOrder> convert(Object input) throws Throwable {
        TransferredNotes transferredNotes = (TransferredNotes) input;
        List<LoanOrder> items = new ArrayList<LoanOrder>();

        for (TransferedNoteDetail noteDetail : transferredNotes.getNotes()) {
            // Every detail in the response becomes one item tagged with the current status.
            items.add(new TransferedNoteItem(noteDetail, status));
        }
        return new TransferredNotesValue(this, items);
    }

    private Object fetchTransferredNotes() {
        // pageIndex and pageSize are read when the work runs, so they must be set before
        // execution.
        return repositories.getBankCardRepository().getTransferredNotes(pageIndex, pageSize);
    }

    @Override
    public final TaskBuilder createTask() {
        return executor.newTask().setWork(
                this::fetchTransferredNotes
        );
    }
}
