package unnamed;

/**
 * Whether a card's account is valid for automatic deduction.
 * <p>GET api/v2/payment/gnete/account/valid.
 */
public final class AgreementStatusRequest extends ApiRequest2<RawContent> {

    public AgreementStatusRequest(String cardNumber) {
        super(GET, "api/v2/payment/gnete/account/valid", RawContent.class);
        addParam("cardNumber", cardNumber);
    }
}
