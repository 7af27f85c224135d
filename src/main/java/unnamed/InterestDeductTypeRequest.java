package unnamed;

/**
 * How many coupons of a query type are usable with a plan.
 * <p>GET /api/v2/promotion/coupon/available/sum.
 */
public final class InterestDeductTypeRequest extends ApiRequest2<RawContent> {

    public InterestDeductTypeRequest(long planId, String type) {
        super(GET, "/api/v2/promotion/coupon/available/sum", RawContent.class);
        addParam("planId", planId);
        addParam("couponQueryType", type);
    }
}
