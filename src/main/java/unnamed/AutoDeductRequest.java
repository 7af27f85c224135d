package unnamed;

import com.solmero.lender.net.api_v2.content.BankAmountLimit;

/**
 * The banks available for automatic deduction of a channel.
 * <p>GET api/v2/payment/autodeduct/banks.
 */
public final class AutoDeductRequest extends ApiRequest2<BankAmountLimit> {

    public AutoDeductRequest(String channel, String type) {
        super(GET, "api/v2/payment/autodeduct/banks", BankAmountLimit.class);
        addParam("channel", channel);
        addParam("type", type);
    }
}
