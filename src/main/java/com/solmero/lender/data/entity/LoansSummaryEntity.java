/*
 * Summarizes the user's held loans: the counts of all loans and of new loans, the average and
 * longest remaining maturity, and a dataTime stamp. The values are only read back through getters.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class LoansSummaryEntity implements Entity {

    /**
     * Each maturity number is paired with its matching ...Type string, so read the two together
     * when showing either one.
     */
    private int averageRemainingMaturity;

    private String averageRemainingMaturityType;

    private int longestRemainingMaturity;

    private String longestRemainingMaturityType;

    private int loansTotalCount;

    private long dataTime;

    private int newLoansTotalCount;

    public int getAverageRemainingMaturity() {
        return averageRemainingMaturity;
    }

    public String getAverageRemainingMaturityType() {
        return averageRemainingMaturityType;
    }

    public int getLongestRemainingMaturity() {
        return longestRemainingMaturity;
    }

    public String getLongestRemainingMaturityType() {
        return longestRemainingMaturityType;
    }

    public int getLoansTotalCount() {
        return loansTotalCount;
    }

    public long getDataTime() {
        return dataTime;
    }

    public int getNewLoansTotalCount() {
        return newLoansTotalCount;
    }
}
