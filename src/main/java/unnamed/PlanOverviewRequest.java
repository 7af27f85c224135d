package unnamed;

import com.solmero.lender.net.api_v2.content.InvestContent;

/**
 * The overview of the user's investments: how many plans and loans are held.
 * <p>GET nb/api/user/invest/summary.
 */
public final class PlanOverviewRequest extends ApiRequest2<InvestContent> {

    public PlanOverviewRequest() {
        super(GET, "nb/api/user/invest/summary", InvestContent.class);
    }
}
