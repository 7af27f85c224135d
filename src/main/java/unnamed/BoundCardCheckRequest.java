package unnamed;

/**
 * Checks the bound card (its account id) with the phone kept for it.
 * <p>GET api/v2/payment/gnete/boundCardCheck.
 */
public final class BoundCardCheckRequest extends ApiRequest2<RawContent> {

    public BoundCardCheckRequest(long aid, String phone) {
        super(GET, "api/v2/payment/gnete/boundCardCheck", RawContent.class);
        addParam("aid", aid);
        addParam("phone", phone);
    }
}
