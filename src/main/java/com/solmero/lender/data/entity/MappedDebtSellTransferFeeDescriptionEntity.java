package com.solmero.lender.data.entity;

/**
 * Transfer-fee descriptions of plans, keyed by plan id.
 */
public class MappedDebtSellTransferFeeDescriptionEntity
        extends ListEntity<MappedDebtSellTransferFeeDescriptionEntity.DebtSellTransferFeeDescriptionEntity> {

    private static final long serialVersionUID = 1L;

    /** A plan id (key) and its transfer-fee description (value). */
    public static class DebtSellTransferFeeDescriptionEntity extends KeyValueEntity {
        private static final long serialVersionUID = 1L;
    }
}
