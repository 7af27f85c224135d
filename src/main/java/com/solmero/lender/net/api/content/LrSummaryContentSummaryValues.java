package com.solmero.lender.net.api.content;

import com.solmero.lender.net.JSONDeserializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonValues;

/**
 * Cargo class which represents 'summary'->'content'->'summaryValues' field of
 * the lender summary request.
 */
public final class LrSummaryContentSummaryValues implements JSONDeserializable {
    private static final long serialVersionUID = 1L;
    /**
     * Each field's type matches the reader call used for it in deserialize: int via c, double via
     * e, String via f. Change a type and its reader together.
     */
    private int accountNumber;
    private String addedFunds;
    private String avaliableCash;
    private double averageAnualizedReturn;
    private String displayCashBalance;
    private String displayCashBalanceisNAN;
    private String fullyPaid;
    private String inFundingAmount;
    private int inFundingNotes;
    private String interest;
    private String interestEarned;
    private String interestReceived;
    private String lateFeePending;
    private LrSummaryContentSummaryValuesLoansStatistics loansStatistics;
    private String nickName;
    private String outstandingInterest;
    private String outstandingPrincipal;
    private String principal;
    private String principalReceived;
    private LrSummaryContentSummaryValuesReceiveLast12Month[] receiveLast12Month;
    private String retainedPrincipal;
    private String totalAssets;
    private String totalLentAmount;
    private double totalLoansCount;
    private int totalNotes;
    private String totalPlansEarnings;
    private String totalReferralBonus;
    private String totalRevenue;
    private String totalServiceFees;
    private String totalTradeServiceFees;
    private String withdrawFunds;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void deserialize(final JSONObject jsonObject) throws JSONException {
        // Each key is read independently, so the order of the reads carries no meaning. A
        // JSONException part way through leaves the fields already assigned updated and the rest
        // holding their previous values, so a reused instance can mix two responses.
        this.outstandingInterest = JsonValues.string(jsonObject, "outstandingInterest", null);
        this.displayCashBalanceisNAN = JsonValues.string(jsonObject, "displayCashBalanceisNAN", null);
        this.totalRevenue = JsonValues.string(jsonObject, "totalRevenue", null);
        this.outstandingPrincipal = JsonValues.string(jsonObject, "outstandingPrincipal", null);
        this.totalTradeServiceFees = JsonValues.string(jsonObject, "totalTradeServiceFees", null);
        // A null array result stores an empty array. After deserialize, getReceiveLast12Month
        // never returns null, and callers can loop over it without a check.
        JSONArray array = JsonValues.array(jsonObject, "receiveLast12Month");
        if (array == null) {
            this.receiveLast12Month = new LrSummaryContentSummaryValuesReceiveLast12Month[0];
        } else {
            // The array is assigned before it is filled. If an element is not a JSON object,
            // getJSONObject throws, and the field keeps this array with its later slots still
            // null.
            this.receiveLast12Month = new LrSummaryContentSummaryValuesReceiveLast12Month[array.length()];
            for (int i = 0; i < receiveLast12Month.length; i++) {
                receiveLast12Month[i] = new LrSummaryContentSummaryValuesReceiveLast12Month();
                receiveLast12Month[i].deserialize(array.getJSONObject(i));
            }
        }
        this.totalAssets = JsonValues.string(jsonObject, "totalAssets", null);
        this.withdrawFunds = JsonValues.string(jsonObject, "withdrawFunds", null);
        this.principal = JsonValues.string(jsonObject, "principal", null);
        this.inFundingNotes = JsonValues.integer(jsonObject, "inFundingNotes");
        this.totalLentAmount = JsonValues.string(jsonObject, "totalLentAmount", null);
        // Key strings such as avaliableCash and averageAnualizedReturn select the JSON member to
        // read, so they must keep this exact spelling.
        this.avaliableCash = JsonValues.string(jsonObject, "avaliableCash", null);
        this.averageAnualizedReturn = JsonValues.doubleValue(jsonObject, "averageAnualizedReturn");
        this.retainedPrincipal = JsonValues.string(jsonObject, "retainedPrincipal", null);
        this.principalReceived = JsonValues.string(jsonObject, "principalReceived", null);
        this.interest = JsonValues.string(jsonObject, "interest", null);
        this.inFundingAmount = JsonValues.string(jsonObject, "inFundingAmount", null);
        this.nickName = JsonValues.string(jsonObject, "nickName", null);
        this.totalNotes = JsonValues.integer(jsonObject, "totalNotes");
        this.accountNumber = JsonValues.integer(jsonObject, "accountNumber");
        this.addedFunds = JsonValues.string(jsonObject, "addedFunds", null);
        this.totalPlansEarnings = JsonValues.string(jsonObject, "totalPlansEarnings", null);
        this.totalServiceFees = JsonValues.string(jsonObject, "totalServiceFees", null);
        this.lateFeePending = JsonValues.string(jsonObject, "lateFeePending", null);
        this.fullyPaid = JsonValues.string(jsonObject, "fullyPaid", null);
        this.totalReferralBonus = JsonValues.string(jsonObject, "totalReferralBonus", null);
        this.interestReceived = JsonValues.string(jsonObject, "interestReceived", null);
        this.displayCashBalance = JsonValues.string(jsonObject, "displayCashBalance", null);
        // Read as a double, unlike totalNotes and inFundingNotes, which are int.
        this.totalLoansCount = JsonValues.doubleValue(jsonObject, "totalLoansCount");
        this.interestEarned = JsonValues.string(jsonObject, "interestEarned", null);
        // A new LrSummaryContentSummaryValuesLoansStatistics is filled here, not
        // LrSummaryContentSummaryLoansStatistics. It is assigned before its deserialize runs, so
        // if that call throws, getLoansStatistics returns a partly filled object.
        this.loansStatistics = new LrSummaryContentSummaryValuesLoansStatistics();
        this.loansStatistics.deserialize(JsonValues.object(jsonObject, "loansStatistics"));
    }

    /**
     * Gets representation of accountNumber field.
     * @return account number.
     */
    public final int getAccountNumber() {
        return this.accountNumber;
    }

    /**
     * Gets representation of addedFunds field.
     * @return added funds.
     */
    public final String getAddedFunds() {
        return this.addedFunds;
    }

    /**
     * Gets representation of avaliableCash field.
     * @return available cash.
     */
    public final String getAvaliableCash() {
        return this.avaliableCash;
    }

    /**
     * Gets representation of averageAnualizedReturn field.
     * @return average anualized return.
     */
    public final double getAverageAnualizedReturn() {
        return this.averageAnualizedReturn;
    }

    /**
     * Gets representation of displayCashBalance field.
     * @return display cash balance.
     */
    public final String getDisplayCashBalance() {
        return this.displayCashBalance;
    }

    /**
     * Gets representation of displayCashBalanceisNAN field.
     * @return display cash balance is NaN.
     */
    public final String getDisplayCashBalanceisNAN() {
        return this.displayCashBalanceisNAN;
    }

    /**
     * Gets representation of fullyPaid field.
     * @return fully paid.
     */
    public final String getFullyPaid() {
        return this.fullyPaid;
    }

    /**
     * Gets representation of inFundingAmount field.
     * @return in funding amount.
     */
    public final String getInFundingAmount() {
        return this.inFundingAmount;
    }

    /**
     * Gets representation of inFundingNotes field.
     * @return in funding notes.
     */
    public final int getInFundingNotes() {
        return this.inFundingNotes;
    }

    /**
     * Gets representation of interest field.
     * @return interest.
     */
    public final String getInterest() {
        return this.interest;
    }

    /**
     * Gets representation of interestEarned field.
     * @return interest earned.
     */
    public final String getInterestEarned() {
        return this.interestEarned;
    }

    /**
     * Gets representation of interestReceived field.
     * @return interest received.
     */
    public final String getInterestReceived() {
        return this.interestReceived;
    }

    /**
     * Gets representation of lateFeePending field.
     * @return late fee pending.
     */
    public final String getLateFeePending() {
        return this.lateFeePending;
    }
    /**
     * Gets representation of loansStatistics field.
     * @return loans statistics.
     */
    public final LrSummaryContentSummaryValuesLoansStatistics getLoansStatistics() {
        // Null until deserialize has run at least once.
        return this.loansStatistics;
    }

    /**
     * Gets representation of nickName field.
     * @return nick name.
     */
    public final String getNickName() {
        return this.nickName;
    }

    /**
     * Gets representation of outstandingInterest field.
     * @return outstanding interest.
     */
    public final String getOutstandingInterest() {
        return this.outstandingInterest;
    }

    /**
     * Gets representation of outstandingPrincipal field.
     * @return outstanding principal.
     */
    public final String getOutstandingPrincipal() {
        return this.outstandingPrincipal;
    }

    /**
     * Gets representation of principal field.
     * @return principal.
     */
    public final String getPrincipal() {
        return this.principal;
    }

    /**
     * Gets representation of principalReceived field.
     * @return principal received.
     */
    public final String getPrincipalReceived() {
        return this.principalReceived;
    }

    /**
     * Gets representation of receiveLast12Month field.
     * @return receive last 12 month.
     */
    public final LrSummaryContentSummaryValuesReceiveLast12Month[] getReceiveLast12Month() {
        // Returns the stored array itself. Changes a caller makes to it are seen by every later
        // caller.
        return this.receiveLast12Month;
    }

    /**
     * Gets representation of retainedPrincipal field.
     * @return retained principal.
     */
    public final String getRetainedPrincipal() {
        return this.retainedPrincipal;
    }

    /**
     * Gets representation of totalAssets field.
     * @return total assets.
     */
    public final String getTotalAssets() {
        return this.totalAssets;
    }

    /**
     * Gets representation of totalLentAmount field.
     * @return total lent amount.
     */
    public final String getTotalLentAmount() {
        return this.totalLentAmount;
    }

    /**
     * Gets representation of totalLoansCount field.
     * @return total loans count.
     */
    public final double getTotalLoansCount() {
        return this.totalLoansCount;
    }

    /**
     * Gets representation of totalNotes field.
     * @return total notes.
     */
    public final int getTotalNotes() {
        return this.totalNotes;
    }

    /**
     * Gets representation of totalPlansEarnings field.
     * @return total plans earnings.
     */
    public final String getTotalPlansEarnings() {
        return this.totalPlansEarnings;
    }

    /**
     * Gets representation of totalReferralBonus field.
     * @return total referral bonus.
     */
    public final String getTotalReferralBonus() {
        return this.totalReferralBonus;
    }

    /**
     * Gets representation of totalRevenue field.
     * @return total revenue.
     */
    public final String getTotalRevenue() {
        return this.totalRevenue;
    }

    /**
     * Gets representation of totalServiceFees field.
     * @return total service fees.
     */
    public final String getTotalServiceFees() {
        return this.totalServiceFees;
    }

    /**
     * Gets representation of totalTradeServiceFees field.
     * @return total trade service fees.
     */
    public final String getTotalTradeServiceFees() {
        return this.totalTradeServiceFees;
    }

    /**
     * Gets representation of withdrawFunds field.
     * @return withdraw funds.
     */
    public final String getWithdrawFunds() {
        return this.withdrawFunds;
    }

}
