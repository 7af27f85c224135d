/*
 * Declares the GET request for accumulated earnings per plan, parsed into
 * PlanAccEarningSummaryContent.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.PlanAccEarningSummaryContent;

/**
 * The accumulated earnings per plan.
 * <p>GET api/v2/user/plans/earnings/summary.
 */
public final class EarningsSummaryRequest extends ApiRequest2<PlanAccEarningSummaryContent> {

    public EarningsSummaryRequest() {
        super(GET, "api/v2/user/plans/earnings/summary", PlanAccEarningSummaryContent.class);
    }
}
