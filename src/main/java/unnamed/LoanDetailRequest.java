package unnamed;

import com.solmero.lender.net.api_v2.content.LoanDetail;

/**
 * The detail of a loan.
 * <p>GET api/v2/loans/{loanId}.
 */
public final class LoanDetailRequest extends ApiRequest2<LoanDetail> {

    public LoanDetailRequest(long loanId) {
        super(GET, "api/v2/loans/{loanId}", LoanDetail.class);
        addParam("loanId", loanId);
    }
}
