package unnamed;

import com.solmero.lender.net.api_v2.content.BankCardTips;

/**
 * The tip shown with the bank card field.
 * <p>GET api/v2/payment/gnete/bankCardTips.
 */
public final class BankCardTipsRequest extends ApiRequest2<BankCardTips> {

    public BankCardTipsRequest() {
        super(GET, "api/v2/payment/gnete/bankCardTips", BankCardTips.class);
    }
}
