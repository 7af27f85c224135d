package unnamed;

import java.util.Map;

/**
 * The plan (planId, or loanId in older links) and the optional coupon of a PlanInvest deep link.
 */
public final class PlanInvestParams {
    private final long loanId;
    private final String couponId;

    public PlanInvestParams(Map<String, String> params) {
        String id = params.get("planId");
        loanId = Long.parseLong(id != null ? id : params.get("loanId"));
        couponId = params.get("couponId");
    }

    public long getLoanId() {
        return loanId;
    }

    public String getCouponId() {
        return couponId;
    }
}
