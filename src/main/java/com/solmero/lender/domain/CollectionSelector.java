/*
 * Holds the conditions for choosing claims to collect: a list that pairs strategy ids with the
 * plan ids that may be bought under them. Both classes are plain holders whose getters return the
 * stored lists as they are, which is null until the setters are called.
 */
package com.solmero.lender.domain;

import com.solmero.android.network.Entity;

import java.util.List;

/**
 * 债权收集商品选取条件 .
 */
public class CollectionSelector implements Entity {

    private static final long serialVersionUID = 1L;

    /**
     * 计划与策略限制集合 .
     */
    private List<LimitTransferInfos> limitTransferInfos;

    public List<LimitTransferInfos> getLimitTransferInfos() {
        return limitTransferInfos;
    }

    public void setLimitTransferInfos(List<LimitTransferInfos> limitTransferInfos) {
        this.limitTransferInfos = limitTransferInfos;
    }

    /**
     * 计划与策略对应关系 .
     */
    public final static class LimitTransferInfos implements Entity {

        private static final long serialVersionUID = 1L;

        /**
         * 拥有此策略列表.
         */
        private List<String> strategyIds;
        /**
         * 针对此策略可以购买的计划列表
         */
        private List<String> planIdList;

        public final void setStrategyIds(List<String> strategyIds) {
            this.strategyIds = strategyIds;
        }

        public final void setPlanIdList(List<String> planIdList) {
            this.planIdList = planIdList;
        }

        public final List<String> getStrategyIds() {
            return strategyIds;
        }

        public final List<String> getPlanIdList() {
            return planIdList;
        }
    }
}
