/*
 * Builds a GET request for a loan's investment records, parsed as LoanInvestments and keyed by the
 * loan id.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.LoanInvestments;

/**
 * The investments in a loan.
 * <p>GET api/v2/loans/{loanId}/investments.
 */
public final class LoanInvestmentsRequest extends ApiRequest2<LoanInvestments> {

    public LoanInvestmentsRequest(long loanId) {
        super(GET, "api/v2/loans/{loanId}/investments", LoanInvestments.class);
        addParam("loanId", loanId);
    }
}
