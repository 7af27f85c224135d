/*
 * Holds a user's profile. It covers identity (aid, username, real name, id card, birth day,
 * gender), contact data (phone, masked phone, email), verification and setup flags, enterprise
 * company details, bound social accounts and settings such as auto reinvest. Each field has an
 * explicit @JsonProperty key equal to its name, so renaming a Java field leaves the JSON key
 * unchanged. Every field has a public getter and setter, so a held instance can be changed in
 * place.
 */
package com.solmero.lender.data.entity.credentials;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

public class UserProfileEntity implements Entity {
    /**
     * Fixed at 1 and also returned by the static getSerialVersionUID at the end.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Here and below, boolean flags default to false when their keys are absent, so missing data
     * reads as not set, not verified or not restricted.
     */
    @JsonProperty("supervisionLimitedUser")
    private boolean supervisionLimitedUser;
    @JsonProperty("birthDay")
    private String birthDay;
    @JsonProperty("authenticationType")
    private String authenticationType;
    @JsonProperty("username")
    private String username;
    /**
     * A long id; an absent key leaves 0.
     */
    @JsonProperty("aid")
    private long aid;
    @JsonProperty("phone")
    private String phone;
    /**
     * Null when absent, so check it before reading its length or elements.
     */
    @JsonProperty("boundSocialAccounts")
    private String[] boundSocialAccounts;
    /**
     * The "Seted" spelling is part of the JSON key itself, so it must stay as it is for binding to
     * match; the same holds for landingPwdSeted and paymentPwdSeted.
     */
    @JsonProperty("usernameSeted")
    private boolean usernameSeted;
    @JsonProperty("realName")
    private String realName;
    @JsonProperty("emailVerified")
    private boolean emailVerified;
    @JsonProperty("companyCert")
    private String companyCert;
    @JsonProperty("companyAddr")
    private String companyAddr;
    @JsonProperty("profilePictureURL")
    private String profilePictureURL;
    @JsonProperty("email")
    private String email;
    @JsonProperty("mobilePhoneVerified")
    private boolean mobilePhoneVerified;
    @JsonProperty("selfReferralKey")
    private String selfReferralKey;
    @JsonProperty("landingPwdSeted")
    private boolean landingPwdSeted;
    /**
     * Kept apart from phone, and nothing here derives one from the other, so calling setPhone
     * leaves maskedPhone unchanged.
     */
    @JsonProperty("maskedPhone")
    private String maskedPhone;
    @JsonProperty("gender")
    private String gender;
    @JsonProperty("paymentPwdSeted")
    private boolean paymentPwdSeted;
    /**
     * Stored as a plain string; this class applies no masking to it or to realName.
     */
    @JsonProperty("idCard")
    private String idCard;
    /**
     * The company name, address, phone and cert fields sit beside this flag and are filled only as
     * the data supplies them; no check ties them to it.
     */
    @JsonProperty("enterprise")
    private boolean enterprise;
    @JsonProperty("companyName")
    private String companyName;
    @JsonProperty("autoReinvest")
    private boolean autoReinvest;
    @JsonProperty("companyPhone")
    private String companyPhone;
    @JsonProperty("foreigner")
    private boolean foreigner;

    public boolean isLandingPwdSeted() {
        return landingPwdSeted;
    }

    /**
     * Setters assign directly without validation. Nothing keeps related fields consistent, for
     * example phone with mobilePhoneVerified or email with emailVerified.
     */
    public void setLandingPwdSeted(boolean landingPwdSeted) {
        this.landingPwdSeted = landingPwdSeted;
    }

    public String getMaskedPhone() {
        return maskedPhone;
    }

    public void setMaskedPhone(String maskedPhone) {
        this.maskedPhone = maskedPhone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public boolean isPaymentPwdSeted() {
        return paymentPwdSeted;
    }

    public void setPaymentPwdSeted(boolean paymentPwdSeted) {
        this.paymentPwdSeted = paymentPwdSeted;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public boolean isEnterprise() {
        return enterprise;
    }

    public void setEnterprise(boolean enterprise) {
        this.enterprise = enterprise;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public boolean isAutoReinvest() {
        return autoReinvest;
    }

    public void setAutoReinvest(boolean autoReinvest) {
        this.autoReinvest = autoReinvest;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getSelfReferralKey() {
        return selfReferralKey;
    }

    public void setSelfReferralKey(String selfReferralKey) {
        this.selfReferralKey = selfReferralKey;
    }

    public boolean isMobilePhoneVerified() {
        return mobilePhoneVerified;
    }

    public void setMobilePhoneVerified(boolean mobilePhoneVerified) {
        this.mobilePhoneVerified = mobilePhoneVerified;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfilePictureURL() {
        return profilePictureURL;
    }

    public void setProfilePictureURL(String profilePictureURL) {
        this.profilePictureURL = profilePictureURL;
    }

    public String getCompanyAddr() {
        return companyAddr;
    }

    public void setCompanyAddr(String companyAddr) {
        this.companyAddr = companyAddr;
    }

    public String getCompanyCert() {
        return companyCert;
    }

    public void setCompanyCert(String companyCert) {
        this.companyCert = companyCert;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public boolean isUsernameSeted() {
        return usernameSeted;
    }

    public void setUsernameSeted(boolean usernameSeted) {
        this.usernameSeted = usernameSeted;
    }

    /**
     * Returns the internal array itself, so changing its elements alters this profile.
     */
    public String[] getBoundSocialAccounts() {
        return boundSocialAccounts;
    }

    /**
     * Stores the caller's array reference, so later changes made through that reference show up
     * here.
     */
    public void setBoundSocialAccounts(String[] boundSocialAccounts) {
        this.boundSocialAccounts = boundSocialAccounts;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public boolean isForeigner() {
        return foreigner;
    }

    public void setForeigner(boolean foreigner) {
        this.foreigner = foreigner;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAuthenticationType() {
        return authenticationType;
    }

    public void setAuthenticationType(String authenticationType) {
        this.authenticationType = authenticationType;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public boolean isSupervisionLimitedUser() {
        return supervisionLimitedUser;
    }

    public void setSupervisionLimitedUser(boolean supervisionLimitedUser) {
        this.supervisionLimitedUser = supervisionLimitedUser;
    }

    /**
     * Static accessor for the fixed serialization version 1; it needs no instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
