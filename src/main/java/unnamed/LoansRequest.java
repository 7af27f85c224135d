package unnamed;

import com.solmero.lender.net.api_v2.content.Loans;

/**
 * The loans on offer.
 * <p>GET api/v2/loans.
 */
public final class LoansRequest extends ApiRequest2<Loans> {

    public LoansRequest() {
        super(GET, "api/v2/loans", Loans.class);
    }
}
