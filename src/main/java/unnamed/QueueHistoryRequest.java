package unnamed;

import com.solmero.lender.net.api_v2.content.WaitingListHistory;

/**
 * A page of the user's past waiting-list entries.
 * <p>GET api/v2/user/waitinglist/items/history.
 */
public final class QueueHistoryRequest extends ApiRequest2<WaitingListHistory> {

    public QueueHistoryRequest(int page, int pageSize) {
        super(GET, "api/v2/user/waitinglist/items/history", WaitingListHistory.class);
        addParam("page", page);
        addParam("pageSize", pageSize);
    }
}
