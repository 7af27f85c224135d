package unnamed;

import com.solmero.lender.v3.net.api_nb.content.AccountSummary;

/**
 * The summary of the user's account.
 * <p>GET nb/api/user/account/summary.
 */
public final class AccountSummaryRequest extends ApiRequest2<AccountSummary> {

    public AccountSummaryRequest() {
        super(GET, "nb/api/user/account/summary", AccountSummary.class);
    }
}
