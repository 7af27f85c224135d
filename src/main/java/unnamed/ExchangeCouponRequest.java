/*
 * POSTs an experience coupon apply request: the caller's aid, the coupon name sent as sku, and the
 * coupon id sent as increasedId.
 */
package unnamed;

/**
 * Applies an experience coupon.
 * <p>POST /api/v2/user/coupons/experience-coupon/apply.
 */
public final class ExchangeCouponRequest extends ApiRequest2<RawContent> {

    public ExchangeCouponRequest(long aid, String couponName, long couponId) {
        super(POST, "/api/v2/user/coupons/experience-coupon/apply", RawContent.class);
        addParam("aid", aid);
        addParam("sku", couponName);
        addParam("increasedId", couponId);
    }
}
