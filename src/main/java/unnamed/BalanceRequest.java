/*
 * A GET request with no parameters whose answer is parsed into a CashBalanceContent.
 */
package unnamed;

import com.solmero.lender.net.api.content.CashBalanceContent;

/**
 * The user's cash balance.
 * <p>GET api/v2/user/cashbalance.
 */
public final class BalanceRequest extends ApiRequest2<CashBalanceContent> {

    public BalanceRequest() {
        super(GET, "api/v2/user/cashbalance", CashBalanceContent.class);
    }
}
