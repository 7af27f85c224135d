package unnamed;

import com.solmero.lender.net.api_v2.content.Loans;

/**
 * A page of the loans on offer, by position.
 * <p>GET api/v2/loans.
 */
public final class PagedLoansRequest extends ApiRequest2<Loans> {

    public PagedLoansRequest(int offset, int limit) {
        super(GET, "api/v2/loans", Loans.class);
        addParam("offset", offset);
        addParam("limit", limit);
    }
}
