/*
 * Declares the GET request for the user's experience coupons, parsed into
 * CouponPackageExperienceCouponContent.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.CouponPackageExperienceCouponContent;

/**
 * The user's experience coupons.
 * <p>GET api/v2/user/coupons/experiencecoupon/query.
 */
public final class ExperienceCouponListRequest extends ApiRequest2<CouponPackageExperienceCouponContent> {

    public ExperienceCouponListRequest() {
        super(GET, "api/v2/user/coupons/experiencecoupon/query", CouponPackageExperienceCouponContent.class);
    }
}
