package unnamed;

import com.solmero.lender.net.api_v2.content.BankCardNameContent;

/**
 * The bank of a card, from its first digits (BIN).
 * <p>GET api/v2/payment/fastpay/getBankNameByCardBin.
 */
public final class BankBinRequest extends ApiRequest2<BankCardNameContent> {

    public BankBinRequest(String cardBin) {
        super(GET, "api/v2/payment/fastpay/getBankNameByCardBin", BankCardNameContent.class);
        addParam("cardBin", cardBin);
    }
}
