package unnamed;

import com.solmero.lender.net.api_v2.content.BankAmountLimit;

/**
 * The amount limits of the banks, optionally of one channel and use.
 * <p>GET api/v2/payment/fastpay/getAmountLimit.
 */
public final class AmountLimitRequest extends ApiRequest2<BankAmountLimit> {

    public AmountLimitRequest() {
        super(GET, "api/v2/payment/fastpay/getAmountLimit", BankAmountLimit.class);
    }

    public AmountLimitRequest(String channel, String type) {
        super(GET, "api/v2/payment/fastpay/getAmountLimit", BankAmountLimit.class);
        addParam("channel", channel);
        addParam("type", type);
    }
}
