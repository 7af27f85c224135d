package unnamed;

/**
 * Sells (part of) a plan holding: amount and the verification id.
 * <p>POST /api/v2/user/plans/{planId}/notes/{lpId}/sell.
 */
public final class PlanSellRequest extends ApiRequest2<RawContent> {

    public PlanSellRequest(long planId, long lpId, boolean partial, double amount, String verifyId) {
        super(POST, "/api/v2/user/plans/{planId}/notes/{lpId}/sell", RawContent.class);
        addParam("planId", planId);
        addParam("lpId", lpId);
        addParam("partial", partial);
        addParam("amount", amount);
        addParam("verifyId", verifyId);
    }
}
