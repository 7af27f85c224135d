/*
 * Builds the GET for the user's app messages, with optional read and unread filters.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.AppMsgListContent;

/**
 * The user's app messages, read and unread.
 * <p>GET api/v2/user/appmsgs.
 */
public final class AppMsgListRequest extends ApiRequest2<AppMsgListContent> {

    public AppMsgListRequest() {
        super(GET, "api/v2/user/appmsgs", AppMsgListContent.class);
    }

    /**
     * Both setters store "true" or "false" as text; a second call replaces the earlier value under
     * the same name.
     */
    public void setIncludeRead(boolean includeRead) {
        addParam("includeRead", includeRead);
    }

    public void setIncludeUnread(boolean includeUnread) {
        addParam("includeUnread", includeUnread);
    }
}
