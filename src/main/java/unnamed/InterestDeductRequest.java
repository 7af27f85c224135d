package unnamed;

import com.solmero.lender.net.api_v2.content.CouponContent;

/**
 * The coupons usable with a plan, of a query type.
 * <p>GET nb/api/user/promotion/coupon/valid.
 */
public final class InterestDeductRequest extends ApiRequest2<CouponContent> {

    public InterestDeductRequest(long planId, String type) {
        super(GET, "nb/api/user/promotion/coupon/valid", CouponContent.class);
        addParam("planId", planId);
        addParam("couponQueryType", type);
    }
}
