/*
 * Builds the header model for the plan list page and the plan detail page. Both public methods
 * start from a new model and ask isNotPortfolioPlan, which reads the mapped-plan check result from
 * the cache repository. Only when the plan is outside the "PORTFOLIO_PLAN" group do they switch
 * the header on and fill in the maturity from the message repository: the list header looks it up
 * by plan, and the detail header looks it up by product.
 */
package com.solmero.lender.domain.service.product;

import com.solmero.android.domain.service.AbstractHandler;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.common.mappedplan.entity.MappedPlanCheckResult;
import com.solmero.lender.domain.model.product.FundingLoanHeaderModel;

public final class FundingLoanHeaderServiceImpl extends AbstractHandler implements FundingLoanHeaderService {

    @Override
    public final FundingLoanHeaderModel getFundingLoanHeader(long planId) {
        FundingLoanHeaderModel model = new FundingLoanHeaderModel();
        // A plan inside the group gets the model back exactly as its constructor left it, with no
        // flag or maturity set.
        if (isNotPortfolioPlan(planId)) {
            model.setShowHeader(true);
            model.setMaturity(ServiceLocator.current.repositoryManager.getMessageRepository().getPlanMaturity(planId));
        }
        return model;
    }

    @Override
    public final FundingLoanHeaderModel getFundingLoanHeaderDetail(long planId) {
        FundingLoanHeaderModel model = new FundingLoanHeaderModel();
        if (isNotPortfolioPlan(planId)) {
            model.setShowHeader(true);
            // Same flow as the list header; only the maturity lookup differs, since it goes
            // through getPlanMaturityByProduct.
            model.setMaturity(ServiceLocator.current.repositoryManager.getMessageRepository().getPlanMaturityByProduct(planId));
        }
        return model;
    }

    /**
     * 判断方案是否不属于 PORTFOLIO_PLAN 分组（无检查结果时视为不属于）
     * @param planId 方案ID
     * @return 是否不属于 PORTFOLIO_PLAN 分组
     */
    private static boolean isNotPortfolioPlan(long planId) {
        MappedPlanCheckResult checkResult = ServiceLocator.current.repositoryManager.getCacheRepository().checkMappedPlan(planId);
        return checkResult == null || !"PORTFOLIO_PLAN".equals(checkResult.getPlanGroup());
    }
}
