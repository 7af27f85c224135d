package unnamed;

import com.solmero.lender.net.api_v2.content.WaitingList;

/**
 * A page of the user's pending waiting-list entries.
 * <p>GET api/v2/user/waitinglist/items/pending.
 */
public final class PendingListRequest extends ApiRequest2<WaitingList> {

    public PendingListRequest(int page, int pageSize) {
        super(GET, "api/v2/user/waitinglist/items/pending", WaitingList.class);
        addParam("page", page);
        addParam("pageSize", pageSize);
    }
}
