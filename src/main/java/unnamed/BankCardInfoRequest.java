package unnamed;

import com.solmero.lender.net.api_v2.content.BankCardNameContent;

/**
 * The bank of a full card number.
 * <p>GET api/v2/payment/fastpay/getBankNameByCard.
 */
public final class BankCardInfoRequest extends ApiRequest2<BankCardNameContent> {

    public BankCardInfoRequest(String cardNumber) {
        super(GET, "api/v2/payment/fastpay/getBankNameByCard", BankCardNameContent.class);
        addParam("cardNumber", cardNumber);
    }
}
