/*
 * Builds the public activities request, with the user id sent as a parameter.
 */
package unnamed;

import com.solmero.lender.net.api.content.GetPromotionActiviesContent;

/**
 * The activities for a user.
 * <p>GET nb/api/public/activities.
 */
public final class PromotionRequest extends ApiRequest2<GetPromotionActiviesContent> {

    public PromotionRequest(String userId) {
        super(GET, "nb/api/public/activities", GetPromotionActiviesContent.class);
        addParam("userId", userId);
    }

    /**
     * The numeric id becomes its decimal text, so both constructors send the same parameter.
     */
    public PromotionRequest(long userId) {
        this(String.valueOf(userId));
    }
}
