package unnamed;

import com.solmero.lender.v3.net.api_v2.content.CounterFeeContent;

/**
 * The withdrawal status of the account (fees and limits).
 * <p>GET api/v2/payment/gateway/accountStatus.
 */
public final class AccountStatusRequest extends ApiRequest2<CounterFeeContent> {

    public AccountStatusRequest() {
        super(GET, "api/v2/payment/gateway/accountStatus", CounterFeeContent.class);
    }
}
