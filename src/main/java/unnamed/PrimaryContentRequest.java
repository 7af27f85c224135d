package unnamed;

import com.solmero.lender.net.api.content.GetPromotionActiviesContent;

/**
 * The activities shown first on the home page.
 * <p>GET nb/api/public/activities.
 */
public final class PrimaryContentRequest extends ApiRequest2<GetPromotionActiviesContent> {

    public PrimaryContentRequest() {
        super(GET, "nb/api/public/activities", GetPromotionActiviesContent.class);
    }
}
