/*
 * Holds the review materials a foreign user submitted, read-only once deserialized: certificate
 * number and expiry, real name, birth date, gender, region, and review status and date.
 */
package com.solmero.lender.data.entity.deposit;

import com.solmero.android.network.Entity;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 外国人开户审查资料
 */

public class ForeignReviewMaterialEntity implements Entity{
    private static final long serialVersionUID = 1L;

    @JsonProperty
    private String certificateNo;
    /**
     * certificateExpiration and birthDate arrive as long numbers while reviewDate stays a raw
     * string, so the two kinds need different formatting; absent longs read 0.
     */
    @JsonProperty
    private long certificateExpiration;
    @JsonProperty
    private String realName;
    @JsonProperty
    private String reviewDate;
    @JsonProperty
    private long birthDate;
    @JsonProperty
    private String gender;
    @JsonProperty
    private String reviewStatus;
    @JsonProperty
    private String region;

    public long getBirthDate() {
        return birthDate;
    }

    public long getCertificateExpiration() {
        return certificateExpiration;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getGender() {
        return gender;
    }

    public String getRealName() {
        return realName;
    }

    public String getRegion() {
        return region;
    }

    public String getReviewDate() {
        return reviewDate;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }
}
