package unnamed;

/**
 * Checks a promotion code for a recharge amount.
 * <p>POST /api/v2/activity/promotioncode/addfunds/verify.
 */
public final class PromotionCodeVerifyRequest extends ApiRequest2<RawContent> {

    public PromotionCodeVerifyRequest(String code, String amount) {
        super(POST, "/api/v2/activity/promotioncode/addfunds/verify", RawContent.class);
        addParam("promotionCode", code);
        addParam("amount", amount);
    }
}
