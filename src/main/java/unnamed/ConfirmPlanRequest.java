package unnamed;

/**
 * Confirms a monthly plan: amount, deduction day and coupon.
 * <p>POST api/v2/user/termlyplans/{planId}/confirm.
 */
public final class ConfirmPlanRequest extends ApiRequest2<RawContent> {

    public ConfirmPlanRequest(long planId, double amount, int day, int couponId) {
        super(POST, "api/v2/user/termlyplans/{planId}/confirm", RawContent.class);
        addParam("planId", planId);
        addParam("amount", amount);
        addParam("repaymentDay", day);
        addParam("couponId", couponId);
    }
}
