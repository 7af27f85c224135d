/*
 * Static entry point that forwards a cancel request for one order id to the mapped-plan repository
 * held by the ServiceLocator singleton and returns that repository's result synchronously.
 */
package com.solmero.lender.common.mappedplan.cancel;

import com.solmero.android.domain.service.AbstractHandler;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.common.mappedplan.entity.MappedPlanCanceledResult;

/**
 * 映射计划 取消repository.
 */
public class MappedPlanCancelRepository extends AbstractHandler {
    public static MappedPlanCanceledResult cancelPlan(long orderId) {
        return ServiceLocator.Holder.INSTANCE.repositoryManager.getMappedPlanRepository().getMappedPlanCanceledResult(orderId);
    }
}
