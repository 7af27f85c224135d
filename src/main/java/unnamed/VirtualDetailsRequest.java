/*
 * Builds a GET for the experience-money records; one boolean parameter chooses between past and
 * current entries.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.ExperienceGoldContent;

/**
 * The user's experience-money records, past or current.
 * <p>GET api/v2/user/coupons/experience-gold/records.
 */
public final class VirtualDetailsRequest extends ApiRequest2<ExperienceGoldContent> {

    public static final String API_PATH = "api/v2/user/coupons/experience-gold/records";

    public VirtualDetailsRequest(boolean old) {
        super(GET, API_PATH, ExperienceGoldContent.class);
        // Sent as the old parameter, where true asks for past records.
        addParam("old", old);
    }
}
