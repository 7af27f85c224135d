package unnamed;

/**
 * The chart data of the user's investment in a plan.
 * <p>GET api/v2/user/plans/{planId}/chart.
 */
public final class PlanChartRequest extends ApiRequest2<RawContent> {

    public PlanChartRequest(long planId) {
        super(GET, "api/v2/user/plans/{planId}/chart", RawContent.class);
        addParam("planId", planId);
    }
}
