package unnamed;

/**
 * Binds the depository account.
 * <p>POST api/v2/payment/hfbank/bindAccount.
 */
public final class BindRequest extends ApiRequest2<RawContent> {

    public BindRequest() {
        super(POST, "api/v2/payment/hfbank/bindAccount", RawContent.class);
    }
}
