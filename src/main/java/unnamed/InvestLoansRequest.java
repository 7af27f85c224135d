package unnamed;

import com.solmero.lender.net.api_v2.content.InvestLoans;

/**
 * The loans of the user's investment in a plan, optionally of a grade.
 * <p>GET api/v2/user/plans/{planId}/loans.
 */
public final class InvestLoansRequest extends ApiRequest2<InvestLoans> {

    public InvestLoansRequest(long planId) {
        super(GET, "api/v2/user/plans/{planId}/loans", InvestLoans.class);
        addParam("planId", planId);
    }

    public InvestLoansRequest(long planId, String grade) {
        super(GET, "api/v2/user/plans/{planId}/loans", InvestLoans.class);
        addParam("planId", planId);
        addParam("grade", grade);
    }
}
