package com.solmero.lender.domain.service.product;

import com.solmero.lender.domain.model.product.FundingLoanHeaderModel;

/**
 * 承配页面的标头展示控制
 */
public interface FundingLoanHeaderService {

    /**
     * 方案列表的标头
     *
     * @param planId 方案ID
     * @return 模型对象
     */
    FundingLoanHeaderModel getFundingLoanHeader(long planId);

    /**
     * 方案详情的标头
     *
     * @param planId 方案ID
     * @return 模型对象
     */
    FundingLoanHeaderModel getFundingLoanHeaderDetail(long planId);
}
