/*
 * Holds the loan part of a note record: identifiers, amounts, rate, maturity, status and type
 * texts, payment flags and a submission time, each read from the key of the same name in one JSON
 * object. deserialize assigns every field exactly once, so a second call overwrites the whole
 * state. The order of the reads has no effect because no value depends on another. All getters
 * return stored values as they are except getLoanType, which converts the stored type string into
 * a LoanType on every call and returns null when that conversion throws.
 */
package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonValues;

public final class NoteContentLoanData implements JSONDeserializable {
    private static final long serialVersionUID = 1L;
    /**
     * alreadyOwned and isAlreadyOwned come from two different keys and are stored apart; nothing
     * here keeps them equal, so each getter reports only its own key.
     */
    private boolean alreadyOwned;
    private String collectionFrequency;
    private String description;
    private int investorCount;
    private boolean isAlreadyOwned;
    private boolean isCashGuranteed;
    private boolean isCollateralized;
    private boolean isDailyPaid;
    private boolean isGuranteed;
    private boolean isWeeklyPaid;
    /**
     * The four amount fields are read independently and the class computes none from the others;
     * for example, loanUnfundedAmount is not checked against loanAmount minus totalInvestedAmount.
     */
    private double loanAmount;
    private double loanAppAmount;
    private String loanClass;
    private String loanGrade;
    private int loanId;
    private int loanMaturity;
    private double loanRate;
    private String loanStatus;
    private String loanStatusText;
    private String loanTitle;
    /**
     * Kept as raw text and parsed only when getLoanType is called, so a value LoanType does not
     * accept does not make deserialize fail.
     */
    private String loanType;
    private String loanTypeText;
    private double loanUnfundedAmount;
    private String paymentStatus;
    private String repaymentMethod;
    /**
     * Stored as the long that was read; no unit or time zone is applied here.
     */
    private long submissionTime;
    private double totalInvestedAmount;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void deserialize(final JSONObject jsonObject) throws JSONException {
        this.loanType = JsonValues.string(jsonObject, "loanType", null);
        this.loanId = JsonValues.integer(jsonObject, "loanId");
        this.investorCount = JsonValues.integer(jsonObject, "investorCount");
        this.loanTitle = JsonValues.string(jsonObject, "loanTitle", null);
        this.repaymentMethod = JsonValues.string(jsonObject, "repaymentMethod", null);
        this.submissionTime = JsonValues.longValue(jsonObject, "submissionTime");
        this.loanAppAmount = JsonValues.doubleValue(jsonObject, "loanAppAmount");
        this.loanRate = JsonValues.doubleValue(jsonObject, "loanRate");
        this.alreadyOwned = JsonValues.bool(jsonObject, "alreadyOwned");
        this.loanStatus = JsonValues.string(jsonObject, "loanStatus", null);
        this.loanClass = JsonValues.string(jsonObject, "loanClass", null);
        this.loanAmount = JsonValues.doubleValue(jsonObject, "loanAmount");
        this.loanStatusText = JsonValues.string(jsonObject, "loanStatusText", null);
        this.loanGrade = JsonValues.string(jsonObject, "loanGrade", null);
        this.collectionFrequency = JsonValues.string(jsonObject, "collectionFrequency", null);
        this.loanUnfundedAmount = JsonValues.doubleValue(jsonObject, "loanUnfundedAmount");
        this.description = JsonValues.string(jsonObject, "description", null);
        this.isGuranteed = JsonValues.bool(jsonObject, "isGuranteed");
        this.totalInvestedAmount = JsonValues.doubleValue(jsonObject, "totalInvestedAmount");
        this.loanTypeText = JsonValues.string(jsonObject, "loanTypeText", null);
        this.isCollateralized = JsonValues.bool(jsonObject, "isCollateralized");
        this.paymentStatus = JsonValues.string(jsonObject, "paymentStatus", null);
        this.isCashGuranteed = JsonValues.bool(jsonObject, "isCashGuranteed");
        this.loanMaturity = JsonValues.integer(jsonObject, "loanMaturity");
        this.isAlreadyOwned = JsonValues.bool(jsonObject, "isAlreadyOwned");
        this.isDailyPaid = JsonValues.bool(jsonObject, "isDailyPaid");
        this.isWeeklyPaid = JsonValues.bool(jsonObject, "isWeeklyPaid");
    }
    
    /**
     * 
     * @return already owned.
     */
    public final boolean getAlreadyOwned() {
        return this.alreadyOwned;
    }
    
    /**
     * 
     * @return collection frequency.
     */
    public final String getCollectionFrequency() {
        return this.collectionFrequency;
    }
    
    /**
     * 
     * @return description.
     */
    public final String getDescription() {
        return this.description;
    }
    
    /**
     * 
     * @return investor count.
     */
    public final int getInvestorCount() {
        return this.investorCount;
    }
    
    /**
     * 
     * @return is already owned.
     */
    public final boolean getIsAlreadyOwned() {
        return this.isAlreadyOwned;
    }
    
    /**
     * 
     * @return is cash guranteed.
     */
    public final boolean getIsCashGuranteed() {
        return this.isCashGuranteed;
    }
    
    
    /**
     * 
     * @return is collateralized.
     */
    public final boolean getIsCollateralized() {
        return this.isCollateralized;
    }
    
    
    /**
     * 
     * @return is daily paid.
     */
    public final boolean getIsDailyPaid() {
        return this.isDailyPaid;
    }
    
    
    /**
     * 
     * @return is guranteed.
     */
    public final boolean getIsGuranteed() {
        return this.isGuranteed;
    } 
    
    
    /**
     * 
     * @return is weekly paid.
     */
    public final boolean getIsWeeklyPaid() {
        return this.isWeeklyPaid;
    }

    /**
     * 
     * @return loan amount.
     */
    public final double getLoanAmount() {
        return this.loanAmount;
    }
    
    /**
     * 
     * @return loan app amount.
     */
    public final double getLoanAppAmount() {
        return this.loanAppAmount;
    }
    
    /**
     * 
     * @return loan class.
     */
    public final String getLoanClass() {
        return this.loanClass;
    }
    
    /**
     * 
     * @return loan grade.
     */
    public final String getLoanGrade() {
        return this.loanGrade;
    }
    
    /**
     * 
     * @return loan id.
     */
    public final int getLoanId() {
        return this.loanId;
    }
    
    /**
     * 
     * @return loan maturity.
     */
    public final int getLoanMaturity() {
        // loanMaturity is returned as the int that was read; the class gives it no unit.
        return this.loanMaturity;
    }
    
    /**
     * 
     * @return loan rate.
     */
    public final double getLoanRate() {
        // loanRate is passed through unchanged; the class applies no scaling, so whether it is a
        // fraction or a percentage is decided by the incoming JSON.
        return this.loanRate;
    }
    
    /**
     * 
     * @return loan status.
     */
    public final String getLoanStatus() {
        return this.loanStatus;
    }
    
    /**
     * 
     * @return loan status text.
     */
    public final String getLoanStatusText() {
        return this.loanStatusText;
    }
    
    /**
     * 
     * @return loan title.
     */
    public final String getLoanTitle() {
        return this.loanTitle;
    }
    
    /**
     * 
     * @return loan type. (null if type not recognized)
     */
    public final LoanType getLoanType() {
        // Starts as null so that a failed conversion falls through to the return with no value
        // set.
        LoanType result = null;
        try {
            // Any exception valueOf throws, such as one raised for text it does not accept, is
            // swallowed by the empty catch, so the method returns null instead of failing and
            // callers must handle null.
            result = LoanType.valueOf(this.loanType);
        } catch (Exception e) {
        }
        return result;
    }
    
    /**
     * 
     * @return loan type text.
     */
    public final String getLoanTypeText() {
        // Returns the separate loanTypeText key, not a rendering of getLoanType; the class keeps
        // no link between the two.
        return this.loanTypeText;
    }
    
    /**
     * 
     * @return loan unfunded amount.
     */
    public final double getLoanUnfundedAmount() {
        return this.loanUnfundedAmount;
    }
    
    /**
     * 
     * @return payment status.
     */
    public final String getPaymentStatus() {
        return this.paymentStatus;
    }
    
    /**
     * 
     * @return repayment method.
     */
    public final String getRepaymentMethod() {
        return this.repaymentMethod;
    }
    
    /**
     * 
     * @return submission time.
     */
    public final long getSubmissionTime() {
        return this.submissionTime;
    }
    
    /**
     * 
     * @return total invested amount.
     */
    public final double getTotalInvestedAmount() {
        return this.totalInvestedAmount;
    }
    
    
}
