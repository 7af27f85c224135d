package unnamed;

import com.solmero.lender.v3.net.api_v2.content.InvestDetailContent;

/**
 * The detail of the user's investment in a plan.
 * <p>GET api/v2/user/plans/{planId}/detail/{lpId}.
 */
public final class AssignPlansRequest extends ApiRequest2<InvestDetailContent> {

    public AssignPlansRequest(long planId, long lpId) {
        super(GET, "api/v2/user/plans/{planId}/detail/{lpId}", InvestDetailContent.class);
        addParam("planId", planId);
        addParam("lpId", lpId);
    }
}
