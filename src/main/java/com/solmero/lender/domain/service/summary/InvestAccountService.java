package com.solmero.lender.domain.service.summary;

import com.solmero.lender.domain.model.plan.PlanGroup;
import com.solmero.lender.domain.model.plan.PlanRangeGroup;
import com.solmero.lender.domain.model.plan.PlanStatistics;
import com.solmero.lender.domain.model.plan.ProductInfo;

import java.util.ArrayList;

/**
 * 投资账户item
 */
public interface InvestAccountService {

    /**
     * getAssetSummary
     *
     * @return PlanStatistics
     */
    PlanStatistics getAssetSummary();

    /**
     * getProfitSummary
     *
     * @return PlanRangeGroup
     */
    PlanRangeGroup getProfitSummary();

    /**
     * 收益汇总
     *
     * @return ArrayList
     */
    ArrayList<ProductInfo> getDailyProfits(long time);

    /**
     * getEarningProfile
     *
     * @return PlanGroup
     */
    PlanGroup getEarningProfile();
}
