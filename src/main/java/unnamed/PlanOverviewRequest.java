package unnamed;

import com.solmero.lender.net.api_nb.content.MyPlansInvested;

/**
 * The overview of the user's plans.
 * <p>GET nb/api/user/plans/overview.
 */
public final class PlanOverviewRequest extends ApiRequest2<MyPlansInvested> {

    public PlanOverviewRequest() {
        super(GET, "nb/api/user/plans/overview", MyPlansInvested.class);
    }
}
