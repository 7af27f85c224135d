package unnamed;

/**
 * Joins the waiting list of a plan with an amount (and a benefit to use).
 * <p>POST api/v2/user/plans/{planId}/waitinglist/{waitingListId}/join.
 */
public final class AppointmentRequest extends ApiRequest2<RawContent> {

    public AppointmentRequest(long planId, long waitingListId, Double amount, String benefitId) {
        super(POST, "api/v2/user/plans/{planId}/waitinglist/{waitingListId}/join", RawContent.class);
        addParam("planId", planId);
        addParam("waitingListId", waitingListId);
        addParam("amount", amount);
        addParam("benefitId", benefitId);
    }
}
