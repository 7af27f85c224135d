/*
 * Describes one plan holding in detail: its note and plan ids, first invest date, transfer flags
 * and amounts, and four nested groups for principal, trade info, profit and transfer progress.
 * @JsonProperty maps the short JSON keys principal, tradeInfo and profit onto longer field names,
 * so the Java names differ from the keys they read. noteId, planId and firstInvestDate carry no
 * annotation, and none of the classes declare setters. The four nested classes are inner rather
 * than static, so each instance belongs to an enclosing TuanInvestmentDetail.
 */
package com.solmero.lender.ui.presentation.tuanmanager.services.detail.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TuanInvestmentDetail implements Entity {
    private static final long serialVersionUID = 1L;
    private long noteId;
    private long planId;

    /**
     * Read from the JSON key principal, while the getter keeps the longer Java name.
     */
    @JsonProperty("principal")
    private TuanInvestMentPrincipal tuanInvestMentPrincipal;

    @JsonProperty("tradeInfo")
    private TuanInvestMentTradeInfo tuanInvestMentTradeInfo;

    private long firstInvestDate;

    @JsonProperty("transferringPlan")
    private boolean transferringPlan;

    @JsonProperty("targetPlan")
    private boolean targetPlan;

    @JsonProperty
    private boolean reinvest;

    @JsonProperty("transferAmount")
    private double transferAmount;

    @JsonProperty("transferFee")
    private double transferFee;

    @JsonProperty("transferPlanTime")
    private long transferPlanTime;

    @JsonProperty("toPlanId")
    private long toPlanId;

    /**
     * Stays null when the response omits transferPlanDetail, as do the principal, tradeInfo and
     * profit groups, so callers check for null before using it.
     */
    @JsonProperty("transferPlanDetail")
    private TransferPlanDetail transferPlanDetail;

    @JsonProperty("profit")
    private TuanInvestProfit tuanInvestProfit;

    public TuanInvestProfit getTuanInvestProfit() {
        return tuanInvestProfit;
    }

    public long getFirstInvestDate() {
        return firstInvestDate;
    }

    public long getNoteId() {
        return noteId;
    }

    public long getPlanId() {
        return planId;
    }

    public TuanInvestMentPrincipal getTuanInvestMentPrincipal() {
        return tuanInvestMentPrincipal;
    }

    public TuanInvestMentTradeInfo getTuanInvestMentTradeInfo() {
        return tuanInvestMentTradeInfo;
    }

    public double getTransferAmount() {
        return transferAmount;
    }

    public double getTransferFee() {
        return transferFee;
    }

    public long getTransferPlanTime() {
        return transferPlanTime;
    }

    public long getToPlanId() {
        return toPlanId;
    }

    public boolean isTransferringPlan() {
        return transferringPlan;
    }

    public boolean isTargetPlan() {
        return targetPlan;
    }

    public boolean isReinvest() {
        return reinvest;
    }

    public TransferPlanDetail getTransferPlanDetail() {
        return transferPlanDetail;
    }

    /**
     * Splits the holding's principal into locked, free-transfer and paid-transfer parts next to a
     * principal figure. This is an inner class, so creating one by hand needs an enclosing
     * instance, for example detail.new TuanInvestMentPrincipal().
     */
    public class TuanInvestMentPrincipal implements Entity {
        private static final long serialVersionUID = 1L;
        private double lockedPrincipal;
        private double freeTransferPrincipal;
        private double paidTransferPrincipal;
        private double principal;

        public double getFreeTransferPrincipal() {
            return freeTransferPrincipal;
        }

        public double getLockedPrincipal() {
            return lockedPrincipal;
        }

        public double getPaidTransferPrincipal() {
            return paidTransferPrincipal;
        }

        public double getPrincipal() {
            return principal;
        }
    }

    /**
     * Trade record for the holding: an amount, a trade id and a transfer status. The status is
     * kept as the server's string, with no check against known values here.
     */
    public class TuanInvestMentTradeInfo implements Entity {
        private static final long serialVersionUID = 1L;
        private double amount;
        private long tradeId;
        private String transferStatus;

        public double getAmount() {
            return amount;
        }

        public long getTradeId() {
            return tradeId;
        }

        public String getTransferStatus() {
            return transferStatus;
        }
    }

    /**
     * Profit breakdown: accumulated overall, interest-coupon, deduct-coupon and plan profit, then
     * today's profit, today's coupon profit and holding profit. No totals are computed here; each
     * getter returns the stored value.
     */
    public class TuanInvestProfit implements Entity {
        private static final long serialVersionUID = 4L;
        private double accProfit;
        private double accInterestCouponProfit;
        private double accDeductCouponProfit;
        private double todayProfit;
        private double todayCouponProfit;
        private double accPlanProfit;
        private double holdingProfit;

        public double getAccDeductCouponProfit() {
            return accDeductCouponProfit;
        }

        public double getAccInterestCouponProfit() {
            return accInterestCouponProfit;
        }

        public double getAccPlanProfit() {
            return accPlanProfit;
        }

        public double getAccProfit() {
            return accProfit;
        }

        public double getHoldingProfit() {
            return holdingProfit;
        }

        public double getTodayCouponProfit() {
            return todayCouponProfit;
        }

        public double getTodayProfit() {
            return todayProfit;
        }
    }

    /**
     * Progress of a plan transfer: whether all of the holding is transferred, plus the fee paid
     * and the invested, returned and successfully transferred amounts.
     */
    public class TransferPlanDetail implements Entity {

        private static final long serialVersionUID = 1L;
        private boolean allTransfer;
        private double feePaid;
        private double investedAmount;
        private double returnedAmount;
        private double successTransferredAmount;

        public boolean isAllTransfer() {
            return allTransfer;
        }

        public double getFeePaid() {
            return feePaid;
        }

        public double getInvestedAmount() {
            return investedAmount;
        }

        public double getReturnedAmount() {
            return returnedAmount;
        }

        public double getSuccessTransferredAmount() {
            return successTransferredAmount;
        }
    }
}
