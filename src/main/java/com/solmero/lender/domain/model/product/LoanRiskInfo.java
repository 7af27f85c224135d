/*
 * Carries six integer counts of risk records. Jackson binds them from JSON through @JsonProperty
 * on the private fields, and plain getters and setters expose the same values. It has no Parcel
 * code, unlike the model classes in this package.
 */
package com.solmero.lender.domain.model.product;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LoanRiskInfo implements Entity {
    /** The serial version UID of this class.*/
    private static final long serialVersionUID = 1L;

    /**
     * 法院案件数的大小信息.
     */
    @JsonProperty
    private int judicialCaseCount;
    /**
     * 债权催收信息条数.
     */
    @JsonProperty
    private int debtCollectionNoticeCount;
    /**
     * 税务信息-行政处罚数的大小信息.
     */
    @JsonProperty
    private int taxAdministrativeJusticeCount;
    /**
     * 法院案件-失信被执行人数的大小信息.
     */
    @JsonProperty
    private int judicialDishonestyCount;
    /**
     * 网贷逾期信息数.
     */
    @JsonProperty
    private int onlineLoanOverdueCount;
    /**
     * 法院案件-被执行人数的大小信息.
     */
    @JsonProperty
    private int judicialImplementationCount;

    /**
     * Getters and setters only read or write the field. There is no range check, so a negative
     * value that was set is returned unchanged.
     */
    public int getJudicialCaseCount() {
        return judicialCaseCount;
    }

    public void setJudicialCaseCount(int judicialCaseCount) {
        this.judicialCaseCount = judicialCaseCount;
    }

    public int getDebtCollectionNoticeCount() {
        return debtCollectionNoticeCount;
    }

    public void setDebtCollectionNoticeCount(int debtCollectionNoticeCount) {
        this.debtCollectionNoticeCount = debtCollectionNoticeCount;
    }

    public int getTaxAdministrativeJusticeCount() {
        return taxAdministrativeJusticeCount;
    }

    public void setTaxAdministrativeJusticeCount(int taxAdministrativeJusticeCount) {
        this.taxAdministrativeJusticeCount = taxAdministrativeJusticeCount;
    }

    public int getJudicialDishonestyCount() {
        return judicialDishonestyCount;
    }

    public void setJudicialDishonestyCount(int judicialDishonestyCount) {
        this.judicialDishonestyCount = judicialDishonestyCount;
    }

    public int getOnlineLoanOverdueCount() {
        return onlineLoanOverdueCount;
    }

    public void setOnlineLoanOverdueCount(int onlineLoanOverdueCount) {
        this.onlineLoanOverdueCount = onlineLoanOverdueCount;
    }

    /**
     * judicialImplementationCount, like the other counts, is a primitive int and can never be
     * null.
     */
    public int getJudicialImplementationCount() {
        return judicialImplementationCount;
    }

    public void setJudicialImplementationCount(int judicialImplementationCount) {
        this.judicialImplementationCount = judicialImplementationCount;
    }
}
