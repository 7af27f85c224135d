package unnamed;

import com.solmero.lender.net.api_v2.content.InterestCouponContent;

/**
 * The interest coupons usable with a plan.
 * <p>GET api/v2/user/plans/{planId}/interestcoupon/query.
 */
public final class InterestCouponRequest extends ApiRequest2<InterestCouponContent> {

    public InterestCouponRequest(long planId) {
        super(GET, "api/v2/user/plans/{planId}/interestcoupon/query", InterestCouponContent.class);
        addParam("planId", planId);
    }
}
