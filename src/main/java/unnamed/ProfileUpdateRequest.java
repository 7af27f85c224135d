package unnamed;

/**
 * Turns automatic reinvestment on or off.
 * <p>POST api/v2/user/profile/update.
 */
public final class ProfileUpdateRequest extends ApiRequest2<RawContent> {

    public ProfileUpdateRequest(boolean autoReinvest) {
        super(POST, "api/v2/user/profile/update", RawContent.class);
        addParam("autoReinvest", autoReinvest);
    }

    /** Completes the profile: real name and ID number, and the phone (a null value is left out). */
    public ProfileUpdateRequest(String realName, String idNumber, String phone) {
        super(POST, "api/v2/user/profile/update", RawContent.class);
        addParam("realName", realName);
        addParam("idCard", idNumber);
        addParam("mobilePhone", phone);
    }
}
