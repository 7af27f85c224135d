/*
 * Holds the borrower section of a loan detail reply, read by Jackson from the keys named on each
 * annotated field. Most values stay as the raw strings the server sends. Annotated setters also
 * turn gender, company industry, company size and marital status into typed wrappers as the JSON
 * is read. Risk and litigation data arrive as nested objects under their own keys. Reference
 * fields stay null when their keys are missing, and the one boolean stays false.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.solmero.lender.domain.model.product.LoanRiskInfo;
import com.solmero.lender.ui.model.enummap.SLEnumBorrowerGender;
import com.solmero.lender.ui.model.enummap.SLEnumCompanyIndustry;
import com.solmero.lender.ui.model.enummap.SLEnumCompanySize;
import com.solmero.lender.ui.model.enummap.SLEnumMarital;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ProductLoanBorrower implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private String age;
    /**
     * No getter reads this raw string. The typed gender is built from the separate key
     * borrowerGenderEn, so the two keys are parsed independently of each other.
     */
    @JsonProperty
    private String borrowerGender;
    @JsonProperty
    private String companyCity;
    @JsonProperty
    private String companyIndustry;
    @JsonProperty
    private String companySize;
    @JsonProperty
    private String companyType;
    @JsonProperty
    private String jobTitle;
    @JsonProperty
    private String jobTime;
    @JsonProperty
    private String username;
    @JsonProperty
    private String cardNum;
    @JsonProperty
    private String carNum;
    @JsonProperty
    private String houseNum;
    @JsonProperty
    private String secondBorrowerName;
    @JsonProperty
    private String currentAddress;
    @JsonProperty
    private String marital;
    @JsonProperty
    private String occupationText;
    /**
     * The key read here is the field name itself, "isSolmeroOrdinaryEmployee", prefix included.
     */
    @JsonProperty
    private boolean isSolmeroOrdinaryEmployee;
    /**
     * The JSON key is personalRiskInfo, not the field name, and the setter below lets other code
     * replace the parsed object afterwards.
     */
    @JsonProperty("personalRiskInfo")
    private LoanRiskInfo loanRiskInfo;
    @JsonProperty("personalLitigationInfoVo")
    private ProductComplainInfo complainInfo;

    /**
     * These four wrappers carry no annotation themselves. Each is filled only by its annotated
     * set...En method, one per JSON key ending in En, and stays null when that key is missing.
     */
    private SLEnumBorrowerGender borrowerGenderEn;
    private SLEnumCompanyIndustry companyIndustryEn;
    private SLEnumCompanySize companySizeEn;
    private SLEnumMarital maritalEn;
    public ProductComplainInfo getComplainInfo() {
        return complainInfo;
    }
    public boolean isSolmeroOrdinaryEmployee() {
        return isSolmeroOrdinaryEmployee;
    }
    public String getSecondBorrowerName() {
        return secondBorrowerName;
    }
    public String getCurrentAddress() {
        return currentAddress;
    }
    public String getCardNum() {
        return cardNum;
    }
    public String getCarNum() {
        return carNum;
    }
    public String getHouseNum() {
        return houseNum;
    }
    /**
     * Jackson names this property after the setter, so it consumes the key maritalEn, not marital.
     * Each call builds a new wrapper from the string exactly as passed, null included.
     */
    @JsonProperty
    public void setMaritalEn(String marital) {
        this.maritalEn = new SLEnumMarital(marital);
    }
    public SLEnumMarital getMaritalEn() {
        return maritalEn;
    }
    
    public String getJobTime() {
        return jobTime;
    }
    public String getCompanyCity() {
        return companyCity;
    }
    
    public String getCompanyType() {
        return companyType;
    }
    
    public String getJobTitle() {
        return jobTitle;
    }
    
    public LoanRiskInfo getLoanRiskInfo() {
        return loanRiskInfo;
    }
    
    public void setLoanRiskInfo(LoanRiskInfo loanRiskInfo) {
        this.loanRiskInfo = loanRiskInfo;
    }
    @JsonProperty
    public void setBorrowerGenderEn(String borrowerGender) {
        this.borrowerGenderEn = new SLEnumBorrowerGender(borrowerGender);
    }
    public SLEnumBorrowerGender getBorrowerGenderEn() {
        return borrowerGenderEn;
    }
    @JsonProperty
    public void setCompanySizeEn(String companySize) {
        this.companySizeEn = new SLEnumCompanySize(companySize);
    }
    public SLEnumCompanySize getCompanySizeEn() {
        return companySizeEn;
    }
    public String getAge() {
        return age;
    }
    public String getUsername() {
        return username;
    }
    @JsonProperty
    public void setCompanyIndustryEn(String companyIndustry) {
        this.companyIndustryEn = new SLEnumCompanyIndustry(companyIndustry);
    }
    public SLEnumCompanyIndustry getCompanyIndustryEn() {
        return companyIndustryEn;
    }
    
    public String getOccupationText() {
        return occupationText;
    }
    
}
