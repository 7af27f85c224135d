package unnamed;

import com.solmero.lender.net.api_v2.content.WaitingSummary;

/**
 * The summary of the user's waiting-list entries.
 * <p>GET api/v2/user/waitinglist/summary.
 */
public final class PendingRefreshRequest extends ApiRequest2<WaitingSummary> {

    public PendingRefreshRequest() {
        super(GET, "api/v2/user/waitinglist/summary", WaitingSummary.class);
    }
}
