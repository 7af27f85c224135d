/*
 * Maps one loan record from JSON. Most values bind directly to annotated fields. Status, purpose
 * and classification instead arrive through setters that also build enum-map objects. The text
 * getters read those mapped objects, not the matching text keys from the JSON. Each text getter
 * therefore depends on its setter having run during parsing.
 */
package com.solmero.lender.data.entity.product;

import com.solmero.android.network.Entity;
import com.solmero.lender.ui.model.enummap.SLEnumLoanPurpose;
import com.solmero.lender.ui.model.enummap.SLEnumLoanStatus;
import com.solmero.lender.ui.model.enummap.SLEnumLoanSubtype;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LoanEntity implements Entity {
    private static final long serialVersionUID = 1L;

    @JsonProperty("loanId")
    private long loanId;

    @JsonProperty("loanName")
    private String loanName;

    /**
     * The JSON value for "loanStatusText" is stored here, but getLoanStatusText() returns text
     * from the mapped loanStatus instead.
     */
    @JsonProperty("loanStatusText")
    private String loanStatusText;

    @JsonProperty("loanClass")
    private String loanClass;

    @JsonProperty("intRate")
    private double intRate;

    @JsonProperty("loanAmount")
    private double loanAmount;

    @JsonProperty("appAmount")
    private double appAmount;

    @JsonProperty("committedAmount")
    private double committedAmount;

    /**
     * remainingPymntCount and remainingPaymentsCount bind to two different JSON keys and are kept
     * apart. Each getter returns only its own key.
     */
    @JsonProperty("remainingPymntCount")
    private int remainingPymntCount;

    @JsonProperty("orderId")
    private long orderId;

    @JsonProperty("loanLength")
    private int loanLength;

    @JsonProperty("remainingPaymentsCount")
    private int remainingPaymentsCount;

    /**
     * As with loanStatusText, these stored texts are not what getPurposeText() and
     * getSubTypeText() return.
     */
    @JsonProperty("purposeText")
    private String purposeText;

    @JsonProperty("subTypeText")
    private String subTypeText;

    @JsonProperty("loanTotalTerms")
    private int loanTotalTerms;

    @JsonProperty("loanPaidTerms")
    private int loanPaidTerms;

    @JsonProperty("userCommittedAmount")
    private double userCommittedAmount;

    @JsonProperty("classification")
    private String classification;

    /**
     * These three mapped fields are not JSON keys themselves. They are filled only by the
     * setLoanStatus, setPurpose and setClassification setters.
     */
    private SLEnumLoanStatus loanStatus;

    private SLEnumLoanSubtype subType;

    private SLEnumLoanPurpose purpose;

    /**
     * @return the classification
     */
    public String getClassification() {
        return classification;
    }


    public long getLoanId() {
        return loanId;
    }

    public String getLoanName() {
        return loanName;
    }

    public SLEnumLoanStatus getLoanStatus() {
        return loanStatus;
    }

    /**
     * Binds the JSON key "loanStatus" by method name and replaces the raw string with a mapped
     * status object. The raw string itself is not kept.
     */
    @JsonProperty
    public void setLoanStatus(String loanStatus) {
        this.loanStatus = new SLEnumLoanStatus(loanStatus);
    }

    public String getLoanStatusText() {
        // Throws NullPointerException if the JSON had no "loanStatus", because loanStatus is then
        // still null.
        return loanStatus.getValue();
    }

    public double getIntRate() {
        return intRate;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public double getAppAmount() {
        return appAmount;
    }

    public double getCommittedAmount() {
        return committedAmount;
    }

    public String getLoanClass() {
        return loanClass;
    }

    public int getRemainingPymntCount() {
        return remainingPymntCount;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getLoanLength() {
        return loanLength;
    }

    public int getRemainingPaymentsCount() {
        return remainingPaymentsCount;
    }

    @JsonProperty
    public void setPurpose(String purpose) {
        this.purpose = new SLEnumLoanPurpose(purpose);
    }

    public String getPurposeText() {
        return purpose.getValue();
    }

    /**
     * @param classification the classification to set
     */
    @JsonProperty
    public void setClassification(String classification) {
        // Builds the subtype from the same string before storing it, so the two stay consistent.
        this.subType = new SLEnumLoanSubtype(classification);
        this.classification = classification;
    }


    /**
     * @return the text of the sub type
     */
    public String getSubTypeText() {
        return subType.getValue();
    }

    public double getUserCommittedAmount() {
        return userCommittedAmount;
    }

    public int getLoanTotalTerms() {
        return loanTotalTerms;
    }

    public int getLoanPaidTerms() {
        return loanPaidTerms;
    }


}
