/*
 * Holds an investor's basic profile: birthday and gender as strings, a masked phone, a picture
 * URL, a user name, the numeric id, a start-invest date as a long, and flags for corporate,
 * foreign and vlender status. No field has a default, so strings start null, numbers zero and
 * flags false. All fields are read-only.
 */
package com.solmero.lender.data.entity.investors;

import com.solmero.lender.data.datasource.api.entity.v3.ApiEntity;

public class InvestorProfileEntity extends ApiEntity {
    private static final long serialVersionUID = 1L;

    private String birthday;
    private boolean corporateUser;
    private boolean foreigner;
    private String gender;
    private long id;
    private String maskedPhone;
    private String profilePictureUrl;
    private long startInvestDate;
    private String userName;
    private boolean vlender;

    public String getBirthday() {
        return birthday;
    }

    public boolean isCorporateUser() {
        return corporateUser;
    }

    public boolean isForeigner() {
        return foreigner;
    }

    public String getGender() {
        return gender;
    }

    public long getId() {
        return id;
    }

    public String getMaskedPhone() {
        return maskedPhone;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public long getStartInvestDate() {
        return startInvestDate;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isVlender() {
        return vlender;
    }
}
