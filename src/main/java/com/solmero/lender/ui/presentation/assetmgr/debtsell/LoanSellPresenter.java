package com.solmero.lender.ui.presentation.assetmgr.debtsell;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.v3.net.api.content.NoteContent;
import com.solmero.uibinder.TaskFactory;

/**
 * Loads the loan note offered for sale and hands it to the sell screen.
 */
final class LoanSellPresenter extends BasePresenter {

    private final SellView view;

    LoanSellPresenter(TaskFactory uiBinder, ServiceLocator app, SellView view) {
        super(uiBinder, app);
        this.view = view;
    }

    /**
     * orderId is the note of the loan being sold.
     */
    final void load(final long loanId, final long orderId) {
        uiBinder.createWith(() -> fetchNote(loanId, orderId))
                .setResultCallback(this::showNote)
                .runDefault();
    }

    private NoteContent fetchNote(long loanId, long orderId) {
        return repositoryManager.getDebtSellRepository().getNoteContent(loanId, orderId);
    }

    private void showNote(NoteContent content) {
        if (content != null) {
            view.renderNote(content);
        }
    }
}
