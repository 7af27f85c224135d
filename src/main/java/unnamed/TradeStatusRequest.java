package unnamed;

/**
 * Whether the user has a trade password.
 * <p>GET api/v2/user/tradekey/status.
 */
public final class TradeStatusRequest extends ApiRequest2<RawContent> {

    public TradeStatusRequest() {
        super(GET, "api/v2/user/tradekey/status", RawContent.class);
    }
}
