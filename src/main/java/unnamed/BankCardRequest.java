/*
 * A GET request with no parameters whose answer is parsed into BankAccountDetails.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.BankAccountDetails;

/**
 * The user's bank card.
 * <p>GET api/v2/user/bankcard.
 */
public final class BankCardRequest extends ApiRequest2<BankAccountDetails> {

    public BankCardRequest() {
        super(GET, "api/v2/user/bankcard", BankAccountDetails.class);
    }
}
