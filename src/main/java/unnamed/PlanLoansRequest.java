package unnamed;

import com.solmero.lender.net.api_v2.content.InvestLoans;

/**
 * The loans of a plan of a grade.
 * <p>GET api/v2/plans/{planId}/loans.
 */
public final class PlanLoansRequest extends ApiRequest2<InvestLoans> {

    public PlanLoansRequest(long planId, String grade) {
        super(GET, "api/v2/plans/{planId}/loans", InvestLoans.class);
        addParam("planId", planId);
        addParam("grade", grade);
    }
}
