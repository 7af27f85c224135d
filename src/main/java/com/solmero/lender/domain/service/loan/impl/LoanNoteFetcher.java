/*
 * Fetches one trade note for a loan id and trade id pair from the loan repository, using the
 * inherited executor. convert turns a null repository result into a RuntimeException, so a missing
 * note shows up as a load failure rather than an empty value.
 */
package com.solmero.lender.domain.service.loan.impl;

import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.data.entity.LoanNote;
import com.solmero.lender.domain.service.loader.AsyncLoaderBase;
import com.solmero.lender.domain.service.loan.LoanNoteService;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.Work;

/**
 * 借款所有者信息读取类.
 */
public final class LoanNoteFetcher extends AsyncLoaderBase<Object, LoanNote>
    implements LoanNoteService {
  /**
   * Both ids start at 0 and are read when the fetch runs.
   */
  private long loanId;
  private long tradeId;

  public LoanNoteFetcher(RepositoryManager repo,
                         ServiceRegistry services) {
    super(repo, services);
  }

  @Override
  public final LoanNote convert(Object input) throws Throwable {
    LoanNote loanNoteEntity = (LoanNote) input;
    if (loanNoteEntity == null) {
      throw new RuntimeException("Data is empty");
    }

    return loanNoteEntity;
  }

  private Object fetchLoanNote() {
    return repositories.getLoanRepository().getLoanNote(loanId, tradeId);
  }

  @Override
  public final TaskBuilder createTask() {
    return executor
        .newTask()
        .setWork((Work<Object>) this::fetchLoanNote);
  }
}
