package unnamed;

import com.solmero.lender.v3.net.api_v2.content.InvestDetailContent;

/**
 * The detail of an order of the user's plan, optionally with hidden plans.
 * <p>GET api/v2/user/plans/{planId}/orders/{orderId}.
 */
public final class PlanInfoRequest extends ApiRequest2<InvestDetailContent> {

    public PlanInfoRequest(long planId, long orderId, boolean showHidden) {
        super(GET, "api/v2/user/plans/{planId}/orders/{orderId}", InvestDetailContent.class);
        addParam("planId", planId);
        addParam("orderId", orderId);
        addParam("showHidden", showHidden);
    }
}
