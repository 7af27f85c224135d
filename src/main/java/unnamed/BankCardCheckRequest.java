package unnamed;

/**
 * Checks that a card number belongs to the chosen bank.
 * <p>GET api/v2/payment/gateway/checkCard.
 */
public final class BankCardCheckRequest extends ApiRequest2<RawContent> {

    public BankCardCheckRequest(String bankCode, String cardNumber) {
        super(GET, "api/v2/payment/gateway/checkCard", RawContent.class);
        addParam("bankCode", bankCode);
        addParam("cardNumber", cardNumber);
    }
}
