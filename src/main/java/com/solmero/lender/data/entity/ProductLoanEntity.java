/*
 * Holds the loan section of a loan detail reply: amounts, dates, term counts, status flags and
 * descriptive texts, filled by Jackson from annotated fields. Annotated setters also turn several
 * coded values into typed wrappers as the JSON is read, each from the key named by its setter:
 * guaranteeType, classification, repaymentMethodEn, purpose, loanType and maturityType. A few
 * plain fields carry no annotation and are set only through their public setters.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.solmero.lender.ui.model.enummap.GuaranteeTypeVo;
import com.solmero.lender.ui.model.enummap.SLEnumLoanPurpose;
import com.solmero.lender.ui.model.enummap.SLEnumLoanStatus;
import com.solmero.lender.ui.model.enummap.SLEnumLoanSubtype;
import com.solmero.lender.ui.model.enummap.SLEnumLoanType;
import com.solmero.lender.ui.model.enummap.SLEnumMaturityType;
import com.solmero.lender.ui.model.enummap.SLEnumRepaymentMethod;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ProductLoanEntity implements Entity {
    private static final long serialVersionUID = 1L;

    /**
     * These primitive longs default to 0 when their keys are missing, so a value of 0 can mean
     * absent. A separate boolean, hasSubmissionDate, is parsed alongside submissionDate.
     */
    @JsonProperty
    private long loanId;
    @JsonProperty
    private long expirationDate;
    @JsonProperty
    private long loanTimeRemaining;
    @JsonProperty
    private long issuedDate;
    @JsonProperty
    private long startDate;
    @JsonProperty
    private long submissionDate;
    @JsonProperty
    private long fundingDeadline;
    /**
     * Amounts use BigDecimal, so a value such as 10000.50 keeps its exact scale. Each is null, not
     * zero, when its key is absent, so arithmetic on them needs a null check first.
     */
    @JsonProperty
    private BigDecimal fundingReceived;
    @JsonProperty
    private BigDecimal maxInvestAmount;
    @JsonProperty
    private BigDecimal minInvestAmount;
    @JsonProperty
    private BigDecimal amount;
    /**
     * Both rate and fundingPercentage are primitive doubles and read 0.0 when their keys are
     * missing.
     */
    @JsonProperty
    private double rate;

    @JsonProperty
    private String title;
    @JsonProperty
    private String purposeText;
    @JsonProperty
    private String loanTypeText;
    @JsonProperty
    private String loanDescCode;
    @JsonProperty
    private String loanDescText;
    /**
     * maturity and maturityFull are two separate strings from the server; this class derives
     * neither from the other. maturityType is a third, typed value built from its own key.
     */
    @JsonProperty
    private String maturity;
    @JsonProperty
    private String maturityFull;
    @JsonProperty
    private String submissionTime;
    @JsonProperty
    private String expirationTime;
    @JsonProperty
    private String status;
    @JsonProperty
    private String reviewStatus;
    @JsonProperty
    private String guarantorStatusText;
    @JsonProperty
    private String repaymentMethod;
    @JsonProperty
    private String description;
    @JsonProperty
    private String grade;
    @JsonProperty
    private String borrowerDescription;
    @JsonProperty
    private String secondRepaymentSource;
    @JsonProperty
    private String collateral;
    /**
     * Jackson deserializes the classification key through the annotated setClassification rather
     * than writing this field directly, and that setter also derives subType.
     */
    @JsonProperty
    private String classification;
    @JsonProperty
    private String classificationText;
    @JsonProperty
    private String subTypeText;
    /**
     * Term counts are primitive ints and read 0 when missing. This class checks no relation
     * between loanTotalTerms, loanPaidTerms and remainingPaymentsCount.
     */
    @JsonProperty
    private int loanLengthYear;
    @JsonProperty
    private int loanLength;
    @JsonProperty
    private int loanTotalTerms;
    @JsonProperty
    private int loanPaidTerms;
    @JsonProperty
    private int remainingPaymentsCount;
    @JsonProperty
    private int numberPayments;
    @JsonProperty
    private int investorCount;
    @JsonProperty
    private BigDecimal loanAmtRemaining;
    @JsonProperty
    private BigDecimal repaymentAmount;
    @JsonProperty
    private BigDecimal remainLoanAmount;
    @JsonProperty
    private BigDecimal loanUnfundedAmount;
    /**
     * Primitive flags read false when missing, so an absent key and an explicit false look the
     * same to callers.
     */
    @JsonProperty
    private boolean dailyPaid;
    @JsonProperty
    private boolean expired;
    @JsonProperty
    private boolean relisted;
    @JsonProperty
    private boolean notinFunding;
    @JsonProperty
    private boolean issued;
    @JsonProperty
    private boolean hasSubmissionDate;
    @JsonProperty
    private boolean weeklyPaid;
    @JsonProperty
    private boolean guaranteed;
    @JsonProperty
    private boolean inFunding;
    @JsonProperty
    private boolean cashGuaranteed;
    @JsonProperty
    private boolean collateralized;
    @JsonProperty
    private boolean transferable;
    @JsonProperty
    private boolean pendingReview;
    @JsonProperty
    private boolean hasCreditHistory;
    @JsonProperty
    private boolean nonProfit;
    @JsonProperty
    private double fundingPercentage;
    /**
     * Boxed Boolean, unlike the flags above, so it stays null when the key is absent or null.
     * Unboxing the getter's result in a boolean context would then throw a NullPointerException.
     */
    @JsonProperty
    private Boolean purposeVerified;
    /**
     * Null when the key is absent; the getter returns this list itself.
     */
    @JsonProperty
    private ArrayList<String> incomeSource;

    /**
     * With Jackson's default settings an enum is read by constant name, so only the string
     * JIN_YUAN_BAO maps here and any other value fails the read.
     */
    public static enum LoanChannel {
        JIN_YUAN_BAO;
    }

    @JsonProperty
    private LoanChannel loanChannel;
    /**
     * These fields have no annotation and do not depend on loanChannel. Except for guaranteeType,
     * each is changed only through its public setter, and guaranteeCompany has no setter in this
     * class.
     */
    private boolean isJYB;
    private GuaranteeTypeVo guaranteeType;
    private String guaranteeCompany;
    private String PreGuarantWay;
    private String PreGuarantSubject;

    /**
     * Typed wrappers built from raw strings by the annotated setters below; only loanStatus has a
     * setter that takes a ready-made wrapper.
     */
    private SLEnumLoanStatus loanStatus;
    private SLEnumLoanType loanType;
    private SLEnumLoanPurpose purpose;
    private SLEnumLoanSubtype subType;
    private SLEnumMaturityType maturityType;
    private SLEnumRepaymentMethod repaymentMethodEn;
    /**
     * Defaults to false; this class gives it neither an annotation nor a setter.
     */
    private boolean joinProtectionPlan;

    public ArrayList<String> getIncomeSource() {
        return incomeSource;
    }

    public String getPreGuarantSubject() {
        return PreGuarantSubject;
    }

    public void setPreGuarantSubject(String preGuarantSubject) {
        PreGuarantSubject = preGuarantSubject;
    }

    public String getPreGuarantWay() {
        return PreGuarantWay;
    }

    public void setPreGuarantWay(String preGuarantWay) {
        PreGuarantWay = preGuarantWay;
    }

    public boolean isJYB() {
        return isJYB;
    }

    public void setJYB(boolean isJYB) {
        this.isJYB = isJYB;
    }

    public LoanChannel getLoanChannel() {
        return loanChannel;
    }

    public String getGuaranteeCompany() {
        return guaranteeCompany;
    }

    public GuaranteeTypeVo getGuaranteeType() {
        return guaranteeType;
    }

    /**
     * Consumes the key guaranteeType and keeps only the wrapper; this class stores no raw string
     * copy of it.
     */
    @JsonProperty
    public void setGuaranteeType(String guaranteeType) {
        this.guaranteeType = new GuaranteeTypeVo(guaranteeType);
    }

    public String getCollateral() {
        return collateral;
    }

    public BigDecimal getRemainLoanAmount() {
        return remainLoanAmount;
    }

    public String getClassification() {
        return classification;
    }

    public String getSecondRepaymentSource() {
        return secondRepaymentSource;
    }

    public String getLoanDescCode() {
        return loanDescCode;
    }

    /**
     * Handles the classification key by building the subType wrapper first and then storing the
     * raw string, so getClassification and getSubType both come from the same input string.
     */
    @JsonProperty
    public void setClassification(String classification) {
        this.subType = new SLEnumLoanSubtype(classification);
        this.classification = classification;
    }

    /**
     * Reads the key repaymentMethodEn, which is separate from the raw repaymentMethod string; the
     * two are parsed independently and may both be present.
     */
    @JsonProperty
    public void setRepaymentMethodEn(String repaymentMethodEn) {
        this.repaymentMethodEn = new SLEnumRepaymentMethod(repaymentMethodEn);
    }

    public SLEnumRepaymentMethod getRepaymentMethodEn() {
        return repaymentMethodEn;
    }

    public long getIssuedDate() {
        return issuedDate;
    }

    public long getLoanTimeRemaining() {
        return loanTimeRemaining;
    }

    public BigDecimal getRepaymentAmount() {
        return repaymentAmount;
    }

    public int getNumberPayments() {
        return numberPayments;
    }

    public boolean isNonProfit() {
        return nonProfit;
    }

    /**
     * Reads the key purpose; purposeText is a separate key read into its own field.
     */
    @JsonProperty
    public void setPurpose(String purpose) {
        this.purpose = new SLEnumLoanPurpose(purpose);
    }

    public SLEnumLoanPurpose getPurpose() {
        return purpose;
    }

    public boolean isCashGuaranteed() {
        return cashGuaranteed;
    }

    public boolean isTransferable() {
        return transferable;
    }

    public String getDescription() {
        return description;
    }

    public boolean isPendingReview() {
        return pendingReview;
    }

    public boolean isHasCreditHistory() {
        return hasCreditHistory;
    }

    public String getTitle() {
        return title;
    }

    public double getFundingPercentage() {
        return fundingPercentage;
    }

    public String getSubmissionTime() {
        return submissionTime;
    }

    public BigDecimal getLoanAmtRemaining() {
        return loanAmtRemaining;
    }

    public boolean isDailyPaid() {
        return dailyPaid;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isRelisted() {
        return relisted;
    }

    public double getRate() {
        return rate;
    }

    public boolean isNotinFunding() {
        return notinFunding;
    }

    public SLEnumLoanStatus getLoanStatus() {
        return loanStatus;
    }

    public void setLoanStatus(SLEnumLoanStatus loanStatus) {
        this.loanStatus = loanStatus;
    }

    public boolean isCollateralized() {
        return collateralized;
    }

    public boolean isHasSubmissionDate() {
        return hasSubmissionDate;
    }

    /**
     * Returns the same flag as isIssued below, because both read the issued field.
     */
    public boolean issued() {
        return issued;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public boolean isWeeklyPaid() {
        return weeklyPaid;
    }

    public int getLoanLengthYear() {
        return loanLengthYear;
    }

    public BigDecimal getLoanUnfundedAmount() {
        return loanUnfundedAmount;
    }

    public long getSubmissionDate() {
        return submissionDate;
    }

    public int getInvestorCount() {
        return investorCount;
    }

    public boolean isGuaranteed() {
        return guaranteed;
    }

    public int getLoanLength() {
        return loanLength;
    }

    public boolean isInFunding() {
        return inFunding;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    /**
     * The key loanType builds this wrapper; loanTypeText is read separately and is not derived
     * from it.
     */
    @JsonProperty
    public void setLoanType(String loanType) {
        this.loanType = new SLEnumLoanType(loanType);
    }

    public SLEnumLoanType getLoanType() {
        return loanType;
    }

    public String getGrade() {
        return grade;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public BigDecimal getFundingReceived() {
        return fundingReceived;
    }

    public long getLoanId() {
        return loanId;
    }

    public BigDecimal getMinInvestAmount() {
        return minInvestAmount;
    }

    public BigDecimal getMaxInvestAmount() {
        return maxInvestAmount;
    }

    public SLEnumLoanSubtype getSubType() {
        return subType;
    }

    public String getBorrowerDescription() {
        return borrowerDescription;
    }

    /**
     * Reads the key maturityType and leaves maturity and maturityFull untouched.
     */
    @JsonProperty
    public void setMaturityType(String maturityType) {
        this.maturityType = new SLEnumMaturityType(maturityType);
    }

    public SLEnumMaturityType getMaturityType() {
        return maturityType;
    }

    public String getMaturity() {
        return maturity;
    }

    public int getRemainingPaymentsCount() {
        return remainingPaymentsCount;
    }

    public int getLoanPaidTerms() {
        return loanPaidTerms;
    }

    public int getLoanTotalTerms() {
        return loanTotalTerms;
    }

    public String getRepaymentMethod() {
        return repaymentMethod;
    }

    public boolean isIssued() {
        return issued;
    }

    public String getLoanTypeText() {
        return loanTypeText;
    }

    public String getStatus() {
        return status;
    }

    public String getSubTypeText() {
        return subTypeText;
    }

    public String getPurposeText() {
        return purposeText;
    }

    public String getMaturityFull() {
        return maturityFull;
    }

    public long getStartDate() {
        return startDate;
    }

    /**
     * Returns the boxed field, so the result is null when the key was missing; Boolean.TRUE.equals
     * on the result avoids unboxing it.
     */
    public Boolean isPurposeVerified() {
        return purposeVerified;
    }

    public long getFundingDeadline() {
        return fundingDeadline;
    }

    public boolean isJoinProtectionPlan() {
        return joinProtectionPlan;
    }

    public String getLoanDescText() {
        return loanDescText;
    }

    public String getGuarantorStatusText() {
        return guarantorStatusText;
    }

    public String getClassificationText() {
        return classificationText;
    }
}
