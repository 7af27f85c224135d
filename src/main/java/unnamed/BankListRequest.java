package unnamed;

import com.solmero.lender.net.api_v2.content.BankAmountLimit;

/**
 * The banks a card can be bound with.
 * <p>GET api/v2/payment/gateway/bankList.
 */
public final class BankListRequest extends ApiRequest2<BankAmountLimit> {

    public BankListRequest() {
        super(GET, "api/v2/payment/gateway/bankList", BankAmountLimit.class);
    }
}
