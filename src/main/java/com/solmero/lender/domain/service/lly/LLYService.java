/*
 * Declares the LLY operations: the overall manager summary, lending history for an invest id, and
 * management detail for one plan.
 */
package com.solmero.lender.domain.service.lly;

import com.solmero.lender.domain.model.lly.LLYHistoryModel;
import com.solmero.lender.domain.model.lly.LLYManageDetailModel;
import com.solmero.lender.domain.model.lly.LLYManagerModel;

public interface LLYService {
    /**
     * 获取总览信息.
     * 
     * @return 总览的summary对象
     */
    LLYManagerModel getManagerSummary();

    LLYHistoryModel getHistory(long investId);

    LLYManageDetailModel getManageDetail(long planId);
}
