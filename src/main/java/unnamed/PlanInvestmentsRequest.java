/*
 * Describes the GET of one plan's investments; the plan id is added under the name planId, the
 * same name as the path's placeholder.
 */
package unnamed;

import com.solmero.lender.v3.net.api_v2.content.PlanJoinedRecordsContent;

/**
 * The investments in a plan.
 * <p>GET api/v2/plans/{planId}/investments.
 */
public final class PlanInvestmentsRequest extends ApiRequest2<PlanJoinedRecordsContent> {

    public PlanInvestmentsRequest(long planId) {
        super(GET, "api/v2/plans/{planId}/investments", PlanJoinedRecordsContent.class);
        addParam("planId", planId);
    }
}
