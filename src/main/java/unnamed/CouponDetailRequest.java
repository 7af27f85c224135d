/*
 * Builds a GET for one coupon's detail, adding planId and couponId as parameters named after the
 * path's placeholders.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.CouponContent;

/**
 * One coupon of a plan.
 * <p>GET api/v2/promotion/coupon/{planId}/{couponId}/detail.
 */
public final class CouponDetailRequest extends ApiRequest2<CouponContent.Coupon> {

    public CouponDetailRequest(long planId, String couponId) {
        super(GET, "api/v2/promotion/coupon/{planId}/{couponId}/detail", CouponContent.Coupon.class);
        addParam("planId", planId);
        addParam("couponId", couponId);
    }
}
