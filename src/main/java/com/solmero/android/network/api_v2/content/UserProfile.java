/*
 * Holds one user's profile, filled either through the all-field constructor (as UserProfileUtils
 * does) or by deserialize from a JSON object, and read back through plain getters. deserialize
 * accepts two key spellings for the user name, phone and verified flag, and leaves absent strings
 * null and absent numbers and flags 0 or false.
 */
package com.solmero.android.network.api_v2.content;

import com.solmero.android.network.JSONDeserializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's profile as the older API sends it (user/profile content).
 */
public class UserProfile implements JSONDeserializable {
    private static final long serialVersionUID = 1L;

    private long aid;
    private String userName;
    private String realName;
    private String idCard;
    private String phone;
    private String maskedPhone;
    private String email;
    private String gender;
    private String profilePictureURL;
    private boolean mobilePhoneVerified;
    private int vipLevel;
    private long bonusPoint;

    public UserProfile() {
    }

    /**
     * Takes every field in declaration order; no value is checked, so null strings and zero
     * numbers pass through as given.
     */
    public UserProfile(long aid, String userName, String realName, String idCard, String phone,
                       String maskedPhone, String email, String gender, String profilePictureURL,
                       boolean mobilePhoneVerified, int vipLevel, long bonusPoint) {
        this.aid = aid;
        this.userName = userName;
        this.realName = realName;
        this.idCard = idCard;
        this.phone = phone;
        this.maskedPhone = maskedPhone;
        this.email = email;
        this.gender = gender;
        this.profilePictureURL = profilePictureURL;
        this.mobilePhoneVerified = mobilePhoneVerified;
        this.vipLevel = vipLevel;
        this.bonusPoint = bonusPoint;
    }

    @Override
    public void deserialize(JSONObject json) throws JSONException {
        // optLong gives 0 when "aid" is missing, so 0 also stands for an absent id.
        aid = json.optLong("aid");
        // The inner lookup runs first and only serves as the fallback: {"username":"ann"} yields
        // "ann", {"userName":"bob","username":"ann"} yields "bob", and neither key yields null.
        userName = json.optString("userName", json.optString("username", null));
        realName = json.optString("realName", null);
        idCard = json.optString("idCard", null);
        // Same pattern as the user name: "phone" wins over "mobilePhone", and with neither present
        // the phone stays null.
        phone = json.optString("phone", json.optString("mobilePhone", null));
        maskedPhone = json.optString("maskedPhone", null);
        email = json.optString("email", null);
        gender = json.optString("gender", null);
        profilePictureURL = json.optString("profilePictureURL", null);
        // Both keys are always read; "isMobilePhoneVerified" decides when present, otherwise
        // "mobilePhoneVerified", and with neither the flag is false.
        mobilePhoneVerified = json.optBoolean("isMobilePhoneVerified", json.optBoolean("mobilePhoneVerified"));
        // Missing "vipLevel" or "bonusPoint" reads as 0.
        vipLevel = json.optInt("vipLevel");
        bonusPoint = json.optLong("bonusPoint");
    }

    public long getAid() { return aid; }
    public String getUserName() { return userName; }
    public String getRealName() { return realName; }
    public String getIdCard() { return idCard; }
    public String getPhone() { return phone; }
    public String getMaskedPhone() { return maskedPhone; }
    public String getEmail() { return email; }
    public String getGender() { return gender; }
    public String getProfilePictureURL() { return profilePictureURL; }
    public boolean isMobilePhoneVerified() { return mobilePhoneVerified; }
    public int getVipLevel() { return vipLevel; }
    public long getBonusPoint() { return bonusPoint; }
}
