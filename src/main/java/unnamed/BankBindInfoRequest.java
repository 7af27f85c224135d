package unnamed;

import com.solmero.lender.net.api_v2.content.BankAccountDetails;

/**
 * The bank card bound for withdrawal.
 * <p>GET api/v2/payment/gateway/bindInfo.
 */
public final class BankBindInfoRequest extends ApiRequest2<BankAccountDetails> {

    public BankBindInfoRequest() {
        super(GET, "api/v2/payment/gateway/bindInfo", BankAccountDetails.class);
    }
}
