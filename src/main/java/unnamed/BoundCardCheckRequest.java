package unnamed;

/**
 * Checks whether a card number is already bound.
 * <p>GET api/v2/payment/gnete/boundCardCheck.
 */
public final class BoundCardCheckRequest extends ApiRequest2<RawContent> {

    public BoundCardCheckRequest(long aid, String cardNumber) {
        super(GET, "api/v2/payment/gnete/boundCardCheck", RawContent.class);
        addParam("aid", aid);
        addParam("cardNumber", cardNumber);
    }
}
