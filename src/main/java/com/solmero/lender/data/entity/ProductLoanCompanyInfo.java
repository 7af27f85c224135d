/*
 * Holds the company section of a loan detail reply: registration data, capital figures, addresses,
 * a shareholder list and nested risk and litigation objects, all filled by Jackson from the
 * annotated fields. Money values use BigDecimal, so amounts keep the exact decimal scale they had
 * in the JSON. Only the risk object has a setter; every other value is read-only once parsed.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.solmero.lender.domain.model.product.LoanRiskInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ProductLoanCompanyInfo implements Entity {
    private static final long serialVersionUID = 1L;
    @JsonProperty
    private String instCode;
    /**
     * Primitive long, so a missing key leaves 0 rather than null, and callers cannot tell an
     * absent date from a zero one.
     */
    @JsonProperty
    private long establishDate;
    @JsonProperty
    private String name;
    @JsonProperty
    private String legalRepresentative;
    @JsonProperty
    private String operationAddress;
    @JsonProperty
    private String registeredAddress;
    @JsonProperty
    private String officeAddress;
    @JsonProperty
    private BigDecimal registeredCapital;
    @JsonProperty
    private BigDecimal paidInCapital;
    /**
     * Null when the key is absent. The getter hands out this same list, so changes made through it
     * are seen by every holder of this object.
     */
    @JsonProperty
    private ArrayList<ShareHolder> shareHolders;
    @JsonProperty
    private BigDecimal totalIncome;

    @JsonProperty
    private String companySegmentText;

    /**
     * Read from the key enterpriseLitigationInfoVo, while the borrower section reads the same type
     * from personalLitigationInfoVo.
     */
    @JsonProperty("enterpriseLitigationInfoVo")
    private ProductComplainInfo complainInfo;

    @JsonProperty("companyRiskInfo")
    private LoanRiskInfo loanRiskInfo;

    public ProductComplainInfo getComplainInfo() {
        return complainInfo;
    }
    public String getInstCode() {
        return instCode;
    }
    public long getEstablishDate() {
        return establishDate;
    }
    public String getName() {
        return name;
    }
    public String getLegalRepresentative() {
        return legalRepresentative;
    }
    public String getOperationAddress() {
        return operationAddress;
    }
    
    public String getRegisteredAddress() {
        return registeredAddress;
    }
    
    public String getOfficeAddress() {
        return officeAddress;
    }
    
    public BigDecimal getRegisteredCapital() {
        return registeredCapital;
    }
    
    public BigDecimal getPaidInCapital() {
        return paidInCapital;
    }
    
    public ArrayList<ShareHolder> getShareHolders() {
        return shareHolders;
    }
    
    public BigDecimal getTotalIncome() {
        return totalIncome;
    }
    
    public String getCompanySegmentText() {
        return companySegmentText;
    }
    
    public LoanRiskInfo getLoanRiskInfo() {
        return loanRiskInfo;
    }
    
    public void setLoanRiskInfo(LoanRiskInfo loanRiskInfo) {
        this.loanRiskInfo = loanRiskInfo;
    }
    
    /**
     * One shareholder row from the shareHolders array; its four strings map to keys of the same
     * names and stay null when absent.
     */
    public static class ShareHolder implements Entity {
        private static final long serialVersionUID = 2L;
        
        @JsonProperty
        private String idNumber;
        @JsonProperty
        private String idType;
        @JsonProperty
        private String name;
        @JsonProperty
        private String shareHolderType;
        
        public String getName() {
            return name;
        }
        
        public String getShareHolderType() {
            return shareHolderType;
        }
        
        public String getIdType() {
            return idType;
        }
        
        public String getIdNumber() {
            return idNumber;
        }
    }
}
