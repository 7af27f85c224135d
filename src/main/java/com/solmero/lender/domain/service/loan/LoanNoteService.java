package com.solmero.lender.domain.service.loan;

import com.solmero.lender.data.entity.LoanNote;
import com.solmero.lender.domain.service.loader.AsyncLoader;

/**
 * 借款成交服务.
 */
public interface LoanNoteService extends AsyncLoader<LoanNote> {

}
