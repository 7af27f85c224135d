package unnamed;

import com.solmero.lender.net.api_nb.content.Plans;

/**
 * The plans on offer.
 * <p>GET nb/api/public/plans.
 */
public final class PlanListRequest extends ApiRequest2<Plans> {

    public PlanListRequest() {
        super(GET, "nb/api/public/plans", Plans.class);
    }
}
