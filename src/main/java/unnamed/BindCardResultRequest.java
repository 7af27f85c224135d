package unnamed;

/**
 * The result of binding a card for automatic deduction.
 * <p>GET api/v2/payment/gnete/bindAccount-callback.
 */
public final class BindCardResultRequest extends ApiRequest2<RawContent> {

    public BindCardResultRequest(long aid) {
        super(GET, "api/v2/payment/gnete/bindAccount-callback", RawContent.class);
        addParam("aid", aid);
    }
}
