package com.solmero.lender.ui.presentation.tuanmanager.services.record.entity;

import com.solmero.android.network.Entity;
import com.solmero.lender.data.entity.ListEntity;

/**
 * A page of a plan's investment records.
 */
public class TuanInvestRecordEntity extends ListEntity<TuanInvestRecordEntity.TuanInvestRecordItem> {

    private static final long serialVersionUID = 1L;

    /**
     * One record: its transaction type and description, the amount and whether it flowed in, when
     * it happened (epoch milliseconds) and its tags.
     */
    public static class TuanInvestRecordItem implements Entity {

        private static final long serialVersionUID = 1L;

        private String transactionTypeName;
        private String description;
        private double investAmount;
        private boolean inFlow;
        private long time;
        private String[] transactionTags;

        public String getTransactionTypeName() {
            return transactionTypeName;
        }

        public String getDescription() {
            return description;
        }

        public double getInvestAmount() {
            return investAmount;
        }

        public boolean isInFlow() {
            return inFlow;
        }

        public long getTime() {
            return time;
        }

        public String[] getTransactionTags() {
            return transactionTags;
        }
    }

    /**
     * The coupon used with an investment: "INTEREST_COUPON" with its rate, or "DEDUCT_COUPON" with
     * the amount it took off.
     */
    public static class TuanInvestCoupon implements Entity {

        private static final long serialVersionUID = 1L;

        private String couponType;
        private double rate;
        private double deductAmount;

        public String getCouponType() {
            return couponType;
        }

        public double getRate() {
            return rate;
        }

        public double getDeductAmount() {
            return deductAmount;
        }
    }
}
