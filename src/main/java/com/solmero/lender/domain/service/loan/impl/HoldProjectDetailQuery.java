/*
 * Builds a held-project detail model by running two product-loan repository requests together in
 * one batch and pairing their results. The rangeQuery flag decides whether both requests are
 * limited to startDate and endDate or cover everything for the id. Results are read back by
 * position, summary first and page second, so that order must match the order in which the
 * requests were added.
 */
package com.solmero.lender.domain.service.loan.impl;

import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.batch.BatchExecutor;
import com.solmero.android.domain.service.AbstractHandler;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.data.entity.LoansEntity;
import com.solmero.lender.data.entity.LoansSummaryEntity;
import com.solmero.lender.data.repository.ProductLoanRepository;
import com.solmero.lender.domain.model.loan.HoldProjectDetailModel;
import com.solmero.lender.domain.service.loan.HoldProjectDetailService;

import java.util.Iterator;

public final class HoldProjectDetailQuery extends AbstractHandler implements HoldProjectDetailService {

    @Override
    public HoldProjectDetailModel getHoldProjectDetail(long id, long startDate, long endDate, boolean rangeQuery) {

        BatchExecutor batchExecutor = new BatchExecutor();

        ProductLoanRepository productLoanRepository =
                ServiceLocator.Holder.INSTANCE.repositoryManager.getProductLoanRepository();

        // In range mode both requests receive the same date bounds; otherwise startDate and
        // endDate are ignored.
        if (rangeQuery) {
            batchExecutor.add(productLoanRepository.getLoansSummaryByRange(id, startDate, endDate));
            batchExecutor.add(productLoanRepository.getLoansByRangeSummaryPage(id, startDate, endDate));
        } else {
            batchExecutor.add(productLoanRepository.getLoansSummary(id));
            batchExecutor.add(productLoanRepository.getLoansPage(id));
        }

        // The batch is executed here, and its results are read only after this call.
        batchExecutor.apply();

        Iterator<BatchCell<?>> results = batchExecutor.getResults();

        // The casts depend on the add order above, so swapping the two add calls would break them;
        // getOrNull can pass null into the model for either part.
        LoansSummaryEntity summaryEntity = (LoansSummaryEntity) (results.next().getOrNull());
        LoansEntity loansEntity = (LoansEntity) (results.next().getOrNull());

        return new HoldProjectDetailModel(summaryEntity, loansEntity);
    }

}
