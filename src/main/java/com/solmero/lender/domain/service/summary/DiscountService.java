package com.solmero.lender.domain.service.summary;

import com.solmero.lender.domain.model.wallet.CashSummary;

/**
 * Discount coupon summary. With refresh false, no data is fetched.
 */
public interface DiscountService {
    /**
     * 加息卷的统计数据
     *
     * @param refresh if grab new data
     * @return CashSummary
     */
    CashSummary getDiscountSummary(boolean refresh);
}
