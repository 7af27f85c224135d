package unnamed;

/**
 * Prepares a WeChat Pay recharge of an amount (with a promotion code).
 * <p>POST api/v2/payment/wechatpay/prepay.
 */
public final class WechatPrepayRequest extends ApiRequest2<RawContent> {

    public WechatPrepayRequest(String amount, String promotionCode) {
        super(POST, "api/v2/payment/wechatpay/prepay", RawContent.class);
        addParam("amount", amount);
        addParam("promotionCode", promotionCode);
    }
}
