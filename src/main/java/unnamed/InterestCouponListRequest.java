/*
 * A GET with no parameters for the user's interest coupons, with
 * CouponPackageInterestCouponContent given to the ApiRequest2 base as the answer type.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.CouponPackageInterestCouponContent;

/**
 * The user's interest coupons.
 * <p>GET nb/api/user/coupons/interestcoupons.
 */
public final class InterestCouponListRequest extends ApiRequest2<CouponPackageInterestCouponContent> {

    public InterestCouponListRequest() {
        super(GET, "nb/api/user/coupons/interestcoupons", CouponPackageInterestCouponContent.class);
    }
}
