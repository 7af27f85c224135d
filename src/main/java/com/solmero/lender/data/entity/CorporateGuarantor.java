/*
 * Describes a guaranteeing company as bound from a JSON response: identity numbers, legal
 * representative, addresses, capital figures, founding time and shareholders. Jackson fills the
 * private fields through their @JsonProperty annotations, and callers read them only through
 * getters, so an instance is not changed after parsing.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 产品-公司基本信息类
 */
public class CorporateGuarantor implements Entity {

    /**
     * Held as a long, so the response carries the date as a number rather than text; an absent
     * value reads as 0.
     */
    @JsonProperty
    private long establishDate;// 成立日期

    @JsonProperty
    private String businessLicense;// 营业执照号

    @JsonProperty
    private String instCode;// 组织机构代码

    @JsonProperty
    private String name;// 公司名称

    @JsonProperty
    private String legalRepresentative;// 法人姓名

    /**
     * BigDecimal keeps capital amounts exact; this field and registeredCapital are null when the
     * response omits them.
     */
    @JsonProperty
    private BigDecimal paidInCapital;// 实缴资本

    @JsonProperty
    private String officeAddress;// 办公地址

    @JsonProperty
    private String registeredAddress;// 注册地址

    @JsonProperty
    private BigDecimal registeredCapital;// 注册资本

    /**
     * Elements are typed as ProductLoanCompanyInfo.ShareHolder, so Jackson binds each entry to
     * that class rather than to the nested ShareHolder declared below.
     */
    @JsonProperty
    private ArrayList<ProductLoanCompanyInfo.ShareHolder> shareHolders;// 股东信息

    @JsonProperty
    private String operationAddress; //经营地址

    public long getEstablishDate() {
        return establishDate;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public String getInstCode() {
        return instCode;
    }

    public String getName() {
        return name;
    }

    public String getLegalRepresentative() {
        return legalRepresentative;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public String getOperationAddress() {
        return operationAddress;
    }

    public BigDecimal getPaidInCapital() {
        return paidInCapital;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public BigDecimal getRegisteredCapital() {
        return registeredCapital;
    }

    public ArrayList<ProductLoanCompanyInfo.ShareHolder> getShareHolders() {
        return shareHolders;
    }

    /**
     * Shareholder record holding a name, a category and identity document fields, each a plain
     * string bound by Jackson.
     */
    public static class ShareHolder implements Entity {

        @JsonProperty
        private String name;  //股东名称

        @JsonProperty
        private String shareHolderType;  //股东类别

        @JsonProperty
        private String idType; //股东证件类型

        @JsonProperty
        private String idNumber; //股东证件编号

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
