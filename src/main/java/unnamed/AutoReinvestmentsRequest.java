package unnamed;

import com.solmero.lender.net.api_v2.content.AutoReinvestments;

/**
 * The user's plans with automatic reinvestment.
 * <p>GET api/v2/user/plans/autoreinvestments.
 */
public final class AutoReinvestmentsRequest extends ApiRequest2<AutoReinvestments> {

    public AutoReinvestmentsRequest() {
        super(GET, "api/v2/user/plans/autoreinvestments", AutoReinvestments.class);
    }
}
