/*
 * Builds a GET of the user's invitation statistics month by month, parsed into
 * InvitationMonthsContent, whose Monthly items InvitationHistoryAdapter shows.
 */
package unnamed;

import com.solmero.lender.v3.net.api_v2.content.InvitationMonthsContent;

/**
 * The user's invitation statistics, by month.
 * <p>GET feapi/promotion/actionType/{actionType}/statistics/Monthly.
 */
public final class InvitationMonthlyRequest extends ApiRequest2<InvitationMonthsContent> {

    public InvitationMonthlyRequest() {
        super(GET, "feapi/promotion/actionType/{actionType}/statistics/Monthly", InvitationMonthsContent.class);
        // actionType is always REGISTER here.
        addParam("actionType", "REGISTER");
    }
}
