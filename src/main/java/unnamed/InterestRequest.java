package unnamed;

/**
 * The interest of an order of a plan.
 * <p>GET api/v2/user/plans/{planId}/orders/{orderId}/interest.
 */
public final class InterestRequest extends ApiRequest2<RawContent> {

    public InterestRequest(long planId, long orderId) {
        super(GET, "api/v2/user/plans/{planId}/orders/{orderId}/interest", RawContent.class);
        addParam("planId", planId);
        addParam("orderId", orderId);
    }
}
