package com.solmero.lender.domain.service.loan;

import com.solmero.lender.domain.service.loader.AsyncLoader;
import com.solmero.lender.domain.service.loan.bundle.LoanDetailBundle;

/**
 * 借款详情服务.
 */
public interface LoanDetailService extends AsyncLoader<LoanDetailBundle> {

}
