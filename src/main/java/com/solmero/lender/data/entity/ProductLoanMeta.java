/*
 * Holds verification results for a loan: one boolean per check, covering personal checks and
 * company documents (the verifyCom fields) alike, plus two string lists named verified and
 * unverified. Each field carries @JsonProperty, so Jackson binds it by its exact field name
 * whatever the getters look like, and renaming a field changes the JSON key it reads. A flag
 * missing from the JSON stays false, and a missing list stays null. The lists and the flags are
 * separate fields: nothing here derives one from the other or checks that they agree.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ProductLoanMeta implements Entity {
    private static final long serialVersionUID = 1L;
    /**
     * This name starts with verified rather than verify, and its JSON key follows that spelling;
     * the same holds for verifiedWorkPhone.
     */
    @JsonProperty
    private boolean verifiedWorkEmail;
    @JsonProperty
    private boolean verifyComCommitmentLetter;
    @JsonProperty
    private boolean verifyEducation;
    @JsonProperty
    private boolean verifyCredit;
    @JsonProperty
    private boolean verifyMarriage;
    @JsonProperty
    private boolean verifyComMarketingContract;
    @JsonProperty
    private boolean verifyComRevenueProof;
    @JsonProperty
    private boolean verifyComAssetPaper;
    @JsonProperty
    private boolean verifiedWorkPhone;
    @JsonProperty
    private boolean verifyComOrganizationCode;
    @JsonProperty
    private boolean verifyComInvestigation;
    @JsonProperty
    private boolean verifyComAssociationArticle;
    @JsonProperty
    private boolean verifyId;
    @JsonProperty
    private boolean verifyBankAccount;
    @JsonProperty
    private boolean verifyComLicence;
    @JsonProperty
    private boolean verifyHukou;
    @JsonProperty
    private boolean verifyIncome;
    @JsonProperty
    private boolean verifyComEletricityBill;
    @JsonProperty
    private boolean verifyComOtherFile;
    @JsonProperty
    private boolean verifyHouse;
    @JsonProperty
    private boolean verifyComStatement;
    @JsonProperty
    private boolean verifyBlackList;
    @JsonProperty
    private boolean verifyDataWindControl;
    @JsonProperty
    private boolean verifyTransactionAuthenticity;
    @JsonProperty
    private boolean verifyContacts;
    /**
     * Both list getters return the stored list itself, so a caller's edits to it show up in this
     * object.
     */
    @JsonProperty
    private ArrayList<String> verified;
    @JsonProperty
    private ArrayList<String> unverified;

    /**
     * Each boolean getter's name minus the is prefix equals its field name, so Jackson sees the
     * getter and the annotated field as one property and each key maps only once.
     */
    public boolean isVerifiedWorkEmail() {
        return verifiedWorkEmail;
    }

    public boolean isVerifyComCommitmentLetter() {
        return verifyComCommitmentLetter;
    }

    public boolean isVerifyEducation() {
        return verifyEducation;
    }

    public boolean isVerifyCredit() {
        return verifyCredit;
    }

    public ArrayList<String> getVerified() {
        return verified;
    }

    public boolean isVerifyMarriage() {
        return verifyMarriage;
    }

    public boolean isVerifyComMarketingContract() {
        return verifyComMarketingContract;
    }

    public boolean isVerifyComRevenueProof() {
        return verifyComRevenueProof;
    }

    public boolean isVerifyComAssetPaper() {
        return verifyComAssetPaper;
    }

    public boolean isVerifiedWorkPhone() {
        return verifiedWorkPhone;
    }

    public boolean isVerifyComOrganizationCode() {
        return verifyComOrganizationCode;
    }

    public boolean isVerifyComInvestigation() {
        return verifyComInvestigation;
    }

    public boolean isVerifyComAssociationArticle() {
        return verifyComAssociationArticle;
    }

    public boolean isVerifyId() {
        return verifyId;
    }

    public boolean isVerifyBankAccount() {
        return verifyBankAccount;
    }

    public boolean isVerifyComLicence() {
        return verifyComLicence;
    }

    public boolean isVerifyHukou() {
        return verifyHukou;
    }

    public boolean isVerifyIncome() {
        return verifyIncome;
    }

    public ArrayList<String> getUnverified() {
        return unverified;
    }

    public boolean isVerifyComEletricityBill() {
        return verifyComEletricityBill;
    }

    public boolean isVerifyComOtherFile() {
        return verifyComOtherFile;
    }

    public boolean isVerifyHouse() {
        return verifyHouse;
    }

    public boolean isVerifyComStatement() {
        return verifyComStatement;
    }

    public boolean isVerifyBlackList() {
        return verifyBlackList;
    }

    public boolean isVerifyDataWindControl() {
        return verifyDataWindControl;
    }

    public boolean isVerifyTransactionAuthenticity() {
        return verifyTransactionAuthenticity;
    }

    public boolean isVerifyContacts() {
        return verifyContacts;
    }
}
