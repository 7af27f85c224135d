/*
 * Builds a GET of the user's overall invitation statistics, parsed into InvitationAllContent.
 */
package unnamed;

import com.solmero.lender.v3.net.api_v2.content.InvitationAllContent;

/**
 * The user's invitation statistics, in all.
 * <p>GET feapi/promotion/actionType/{actionType}/statistics/all.
 */
public final class InvitationAllRequest extends ApiRequest2<InvitationAllContent> {

    public InvitationAllRequest() {
        super(GET, "feapi/promotion/actionType/{actionType}/statistics/all", InvitationAllContent.class);
        // The actionType value, named like the path's {actionType} segment, is always REGISTER.
        addParam("actionType", "REGISTER");
    }
}
