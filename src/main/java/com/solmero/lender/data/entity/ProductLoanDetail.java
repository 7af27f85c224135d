/*
 * Top-level loan detail reply that Jackson splits into sections, each under its own key:
 * borrowerInfo, companyInfo, loanInfo, financeInfo, metadataInfo and creditInfo, plus the
 * guarantor lists. Each getter returns the parsed object itself, or null when the reply lacked
 * that key.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ProductLoanDetail implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty("borrowerInfo")
    private ProductLoanBorrower borrower;
    @JsonProperty("companyInfo")
    private ProductLoanCompanyInfo companyInfo;
    @JsonProperty("loanInfo")
    private ProductLoanEntity loan;
    @JsonProperty("financeInfo")
    private ProductLoanFinanceInfoEntity financeInfo;
    @JsonProperty("metadataInfo")
    private ProductLoanMeta metadata;
    @JsonProperty("creditInfo")
    private ProductLoanCredit credit;
    /**
     * Parsed from the personal key, but no getter in this class returns it.
     */
    @JsonProperty("personal")
    private ArrayList<String> personal;
    /**
     * Both guarantor lists stay null, not empty, when their keys are missing, so callers must
     * check them before iterating.
     */
    @JsonProperty("corporateGuarantors")
    private ArrayList<CorporateGuarantor> corporateGuarantors;
    @JsonProperty("personalGuarantors")
    private ArrayList<PersonalGuarantor> personalGuarantors;

    public ProductLoanCompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public ProductLoanBorrower getBorrower() {
        return borrower;
    }

    public ProductLoanEntity getLoan() {
        return loan;
    }

    public ProductLoanMeta getMetadata() {
        return metadata;
    }

    public ProductLoanCredit getCredit() {
        return credit;
    }

    public ArrayList<CorporateGuarantor> getCorporateGuarantors() {
        return corporateGuarantors;
    }

    public ArrayList<PersonalGuarantor> getPersonalGuarantors() {
        return personalGuarantors;
    }

    public ProductLoanFinanceInfoEntity getFinanceInfo() {
        return financeInfo;
    }

}
