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
}
