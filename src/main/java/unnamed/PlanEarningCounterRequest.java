package unnamed;

import com.solmero.lender.net.api_v2.content.PlanEarningContent;

/**
 * The rates and fees of a plan's earning calculator.
 * <p>GET /api/v2/plans/{planId}/earning/counter.
 */
public final class PlanEarningCounterRequest extends ApiRequest2<PlanEarningContent> {

    public PlanEarningCounterRequest(long planId) {
        super(GET, "/api/v2/plans/{planId}/earning/counter", PlanEarningContent.class);
        addParam("planId", planId);
    }
}
