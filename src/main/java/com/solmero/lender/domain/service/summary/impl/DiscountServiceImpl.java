/*
 * Builds a CashSummary for the discount summary. When refresh is set, it queues one repository
 * load in a BatchExecutor, applies it, waits for the entity and copies its amounts into the
 * summary. With refresh false, or when the API call fails, the summary is still returned, but only
 * constructed and never filled.
 */
package com.solmero.lender.domain.service.summary.impl;

import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.batch.BatchExecutor;
import com.solmero.android.domain.service.AbstractHandler;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.data.datasource.api.ApiV2Exception;
import com.solmero.lender.data.entity.UserDiscountSummaryEntity;
import com.solmero.lender.data.repository.UserDiscountRepository;
import com.solmero.lender.domain.model.wallet.CashSummary;
import com.solmero.lender.domain.service.summary.DiscountService;

public final class DiscountServiceImpl extends AbstractHandler implements DiscountService {

  @Override
  public CashSummary getDiscountSummary(boolean refresh) {
    RepositoryManager repositories = ServiceLocator.instance.repositories;
    UserDiscountRepository repository = repositories.getUpdateRepository();
    BatchCell<UserDiscountSummaryEntity> cell = null;
    BatchExecutor dataMonkey = new BatchExecutor();
    // Without refresh no cell is queued, so apply runs on an empty executor, cell stays null and
    // nothing is read at all.
    if (refresh) {
      cell = repository.loadDiscountSummary();
      dataMonkey.add(cell);
    }
    dataMonkey.apply();

    UserDiscountSummaryEntity entity = null;
    if (cell != null) {
      // ApiV2Exception is swallowed, so a failed load gives the same unfilled summary as
      // refresh=false instead of an error or a null return.
      try {
        entity = cell.await();
      } catch (ApiV2Exception ignore) {
      }
    }
    // A CashSummary object is always returned; callers cannot tell a failed load from a skipped
    // one by null.
    CashSummary summary = new CashSummary();
    if (entity != null) {
      ///* 现金余额 */
      summary.availableAmount = entity.getBalance();
      ///* 持有总额 */
      summary.totalAmount = entity.getHoldingPrincipal();
      summary.frozenAmount = entity.getInferiorPrincipal();
      summary.updateTime = entity.getLoanTotalNum();
      summary.feeRate = entity.getOtherFeeAmount();
      summary.dailyLimit = entity.getPriorityPrincipal();
      summary.minAmount = entity.getRechargeAmount();
      summary.maxAmount = entity.getWithdrawAmount();
    }
    return summary;
  }
}
