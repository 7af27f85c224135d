package unnamed;

/**
 * The names of the banks supported for recharge.
 * <p>GET api/v2/payment/fastpay/bankNames.
 */
public final class BankNamesRequest extends ApiRequest2<RawContent> {

    public BankNamesRequest() {
        super(GET, "api/v2/payment/fastpay/bankNames", RawContent.class);
    }
}
