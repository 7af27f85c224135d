package unnamed;

/**
 * Creates a monthly plan: amount, deduction day and coupon.
 * <p>POST api/v2/user/termlyplans/{planId}/create.
 */
public final class CreatePlanRequest extends ApiRequest2<RawContent> {

    public CreatePlanRequest(long planId, double amount, int day, int couponId) {
        super(POST, "api/v2/user/termlyplans/{planId}/create", RawContent.class);
        addParam("planId", planId);
        addParam("amount", amount);
        addParam("repaymentDay", day);
        addParam("couponId", couponId);
    }
}
