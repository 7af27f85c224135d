package unnamed;

import com.solmero.lender.v3.net.api_v2.content.SecuritizedLoans;

/**
 * The loans (notes) on offer for transfer.
 * <p>GET api/v2/trades.
 */
public final class LoansRequest extends ApiRequest2<SecuritizedLoans> {

    public LoansRequest() {
        super(GET, "api/v2/trades", SecuritizedLoans.class);
    }
}
