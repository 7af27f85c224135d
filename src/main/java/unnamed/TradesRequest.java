package unnamed;

import com.solmero.lender.net.api_v2.content.PlanTrades;

/**
 * A page of the trades of a plan holding.
 * <p>GET api/v2/user/plans/{planId}/trades.
 */
public final class TradesRequest extends ApiRequest2<PlanTrades> {

    public TradesRequest(long planId, int page, int pageSize) {
        super(GET, "api/v2/user/plans/{planId}/trades", PlanTrades.class);
        addParam("planId", planId);
        addParam("page", page);
        addParam("pageSize", pageSize);
    }
}
