package unnamed;

import com.solmero.lender.net.api_v2.content.TransferedLoans;

/**
 * The notes the user transferred.
 * <p>GET api/v2/user/loans/transferrednotes.
 */
public final class TransferedLoansRequest extends ApiRequest2<TransferedLoans> {

    public TransferedLoansRequest() {
        super(GET, "api/v2/user/loans/transferrednotes", TransferedLoans.class);
    }
}
