package unnamed;

import com.solmero.lender.net.api_v2.content.Loans;

/**
 * The loans of a plan of a grade.
 * <p>GET api/v2/plans/{planId}/loans.
 */
public final class PlanLoansRequest extends ApiRequest2<Loans> {

    public PlanLoansRequest(long planId, String grade) {
        super(GET, "api/v2/plans/{planId}/loans", Loans.class);
        addParam("planId", planId);
        addParam("grade", grade);
    }
}
