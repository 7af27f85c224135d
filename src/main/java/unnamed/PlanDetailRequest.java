package unnamed;

import com.solmero.lender.v3.net.api_nb.content.PlanDetail;

/**
 * The detail of a plan.
 * <p>GET feapi/plans/{planId}.
 */
public final class PlanDetailRequest extends ApiRequest2<PlanDetail> {

    public PlanDetailRequest(long planId) {
        super(GET, "feapi/plans/{planId}", PlanDetail.class);
        addParam("planId", planId);
    }
}
