package unnamed;

/**
 * The banks of the online-banking recharge gateway.
 * <p>GET api/v2/payment/gateway/banks.
 */
public final class BankGatewayRequest extends ApiRequest2<RawContent> {

    public BankGatewayRequest() {
        super(GET, "api/v2/payment/gateway/banks", RawContent.class);
    }
}
