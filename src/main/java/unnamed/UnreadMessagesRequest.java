package unnamed;

import com.solmero.lender.v3.net.api_v2.content.AppMsgUnreadCount;

/**
 * How many app messages are unread.
 * <p>GET /api/v2/user/appmsgs/unreadNum.
 */
public final class UnreadMessagesRequest extends ApiRequest2<AppMsgUnreadCount> {

    public UnreadMessagesRequest() {
        super(GET, "/api/v2/user/appmsgs/unreadNum", AppMsgUnreadCount.class);
    }
}
