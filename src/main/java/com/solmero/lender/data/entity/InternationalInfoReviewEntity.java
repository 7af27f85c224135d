/*
 * Holds a review record for a person's identity details: name, gender, birth date, region, review
 * date and status. It also has two nested blocks, one for an identity document and one for a
 * passport. Every value is a string kept as received, with no parsing. Each nested block pairs a
 * document number with two pictures, each given both as a stored value and as a URL. The classes
 * have only getters, so code reads these values but never changes them.
 */
package com.solmero.lender.data.entity;

import com.solmero.android.network.Entity;

public class InternationalInfoReviewEntity implements Entity {
	private static final long serialVersionUID = 1L;
	/**
	 * Either nested block may be null when the response leaves it out, so callers must check it
	 * before reading its fields.
	 */
	private IdentityExpiration identityInfo;
    private PassportInfo passportInfo;
    private String birthDate;

    private String realName;
    private String gender;
    private String region;
    private String reviewDate;
    private String reviewStatus;

    public String getBirthDate() {
        return birthDate;
    }

    public String getGender() {
        return gender;
    }

    public IdentityExpiration getIdentityInfo() {
        return identityInfo;
    }

    public PassportInfo getPassportInfo() {
        return passportInfo;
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

    public static class IdentityExpiration implements Entity {
    	private static final long serialVersionUID = 1L;
    	
        /**
         * Each picture has two fields, the stored value and its URL; the getters keep them
         * separate and never derive one from the other.
         */
        private String identityNo;
        private String identityPicture1;
        private String identityPicture2;
        private String identityPicture1Url;
        private String identityPicture2Url;

        public String getIdentityNo() {
            return identityNo;
        }

        public String getIdentityPicture1() {
            return identityPicture1;
        }

        public String getIdentityPicture1Url() {
            return identityPicture1Url;
        }

        public String getIdentityPicture2() {
            return identityPicture2;
        }

        public String getIdentityPicture2Url() {
            return identityPicture2Url;
        }
    }

    public static class PassportInfo implements Entity {
    	private static final long serialVersionUID = 1L;
        private String passportNo;
        private String passportPicture1;
        private String passportPicture1Url;
        private String passportPicture2;
        private String passportPicture2Url;

        public String getPassportNo() {
            return passportNo;
        }

        public String getPassportPicture1() {
            return passportPicture1;
        }

        public String getPassportPicture1Url() {
            return passportPicture1Url;
        }

        public String getPassportPicture2() {
            return passportPicture2;
        }

        public String getPassportPicture2Url() {
            return passportPicture2Url;
        }
    }
}
