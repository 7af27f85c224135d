package unnamed;

/**
 * Whether WeChat Pay can be used for recharge.
 * <p>GET api/v2/payment/wechatpay/available.
 */
public final class WechatPayAvailableRequest extends ApiRequest2<RawContent> {

    public WechatPayAvailableRequest() {
        super(GET, "api/v2/payment/wechatpay/available", RawContent.class);
    }
}
