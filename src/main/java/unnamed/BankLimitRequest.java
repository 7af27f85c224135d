package unnamed;

import com.solmero.lender.net.api_v2.content.BankAmountMaxLimit;

/**
 * The maximum amounts of the bound bank card.
 * <p>GET api/v2/payment/fastpay/getAmountMaxLimit.
 */
public final class BankLimitRequest extends ApiRequest2<BankAmountMaxLimit> {

    public BankLimitRequest() {
        super(GET, "api/v2/payment/fastpay/getAmountMaxLimit", BankAmountMaxLimit.class);
    }
}
