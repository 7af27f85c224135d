package unnamed;

import com.solmero.lender.net.api_v2.content.QualifyCheckPlan;

/**
 * Whether the user may buy into a plan.
 * <p>GET api/v2/user/plans/{planId}/buy/qualifycheck.
 */
public final class PlanQualifyCheckRequest extends ApiRequest2<QualifyCheckPlan> {

    public PlanQualifyCheckRequest(long planId) {
        super(GET, "api/v2/user/plans/{planId}/buy/qualifycheck", QualifyCheckPlan.class);
        addParam("planId", planId);
    }
}
