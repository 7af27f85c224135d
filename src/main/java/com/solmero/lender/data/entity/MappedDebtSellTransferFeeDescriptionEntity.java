package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

/**
 * Transfer-fee descriptions of plans, keyed by plan id.
 */
public class MappedDebtSellTransferFeeDescriptionEntity
        extends ListEntity<MappedDebtSellTransferFeeDescriptionEntity.DebtSellTransferFeeDescriptionEntity> {

    private static final long serialVersionUID = 1L;

    public static class DebtSellTransferFeeDescriptionEntity implements Entity {

        private static final long serialVersionUID = 1L;

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
