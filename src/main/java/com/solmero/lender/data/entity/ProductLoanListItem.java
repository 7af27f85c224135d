/*
 * Describes one loan in a listing: amounts, rate, length, grade and boolean traits such as
 * guarantees or transferability, all read-only through getters. Deserialization writes the
 * classification through setClassification, which also wraps the same string in an
 * SLEnumLoanSubtype. getSubTypeText then reads its text back from that object, so the two stay
 * paired as long as classification is only set through the setter.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.solmero.lender.ui.model.enummap.SLEnumLoanSubtype;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ProductLoanListItem implements Entity {

    private static final long serialVersionUID = 1L;

    private String classification;

    private boolean dailyPaid;

    private String loanType;

    private String repaymentMethod;

    private long loanTimeRemaining;

    private boolean weeklyPaid;

    private String purpose;

    private boolean transferable;

    private boolean cashGuaranteed;

    private double loanUnfundedAmount;

    private double loanAmountRequested;


    private boolean guaranteed;

    private String title;

    private int loanLength;

    private double maxInvestAmount;

    private boolean alreadyInvestedIn;

    private boolean collateralized;

    private long loanId;

    private double loanRate;

    private double investAmount;

    private String loanGrade;

    private SLEnumLoanSubtype subType;

    private String subTypeText;

    public String getClassification() {
        return classification;
    }

    @JsonProperty
    public void setClassification(final String subtype){
        this.subType = new SLEnumLoanSubtype(subtype);
        this.classification = subtype;
    }

    public String getLoanType() {
        return loanType;
    }

    public String getRepaymentMethod() {
        return repaymentMethod;
    }

    public long getLoanTimeRemaining() {
        return loanTimeRemaining;
    }

    public boolean isWeeklyPaid() {
        return weeklyPaid;
    }

    public String getPurpose() {
        return purpose;
    }

    public boolean isTransferable() {
        return transferable;
    }

    public boolean isCashGuaranteed() {
        return cashGuaranteed;
    }

    public double getLoanUnfundedAmount() {
        return loanUnfundedAmount;
    }

    public double getLoanAmountRequested() {
        return loanAmountRequested;
    }

    public boolean isGuaranteed() {
        return guaranteed;
    }

    public String getTitle() {
        return title;
    }

    public int getLoanLength() {
        return loanLength;
    }

    public double getMaxInvestAmount() {
        return maxInvestAmount;
    }

    public boolean isDailyPaid() {
        return dailyPaid;
    }

    public boolean isAlreadyInvestedIn() {
        return alreadyInvestedIn;
    }

    public String getLoanGrade() {
        return loanGrade;
    }

    public boolean isCollateralized() {
        return collateralized;
    }

    public double getLoanRate() {
        return loanRate;
    }

    public long getLoanId() {
        return loanId;
    }

    /**
     * Reads from subType, not from the subTypeText field. If setClassification never ran, subType
     * is null and this call throws NullPointerException.
     */
    public String getSubTypeText() {
        return subType.getValue();
    }

    public double getInvestAmount() {
        return investAmount;
    }
}
