/*
 * Describes the GET for the user's loans on sale, whose body is parsed into
 * UserSecuritizedLoansContent.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.UserSecuritizedLoansContent;

/**
 * The user's notes on sale.
 * <p>GET api/v2/user/loans/trades.
 */
public final class SecuritizedLoansRequest extends ApiRequest2<UserSecuritizedLoansContent> {

    public SecuritizedLoansRequest() {
        super(GET, "api/v2/user/loans/trades", UserSecuritizedLoansContent.class);
    }
}
