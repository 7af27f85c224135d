/*
 * Builds a GET for one plan's holdings; planId is added under the same name as the {planId}
 * placeholder in the path.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.MyPlansHoldDetailsContent;

/**
 * The user's holdings in a plan.
 * <p>GET api/v2/user/plans/{planId}/notes.
 */
public final class MyPlansHoldDetailsRequest extends ApiRequest2<MyPlansHoldDetailsContent> {

    public MyPlansHoldDetailsRequest(long planId) {
        super(GET, "api/v2/user/plans/{planId}/notes", MyPlansHoldDetailsContent.class);
        addParam("planId", planId);
    }
}
