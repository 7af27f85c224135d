/*
 * Builds the POST that marks one message read; the id is added as the msgId parameter, matching
 * the path's placeholder.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.AppMsgReadMsg;

/**
 * Marks one app message read.
 * <p>POST api/v2/user/appmsgs/{msgId}/read.
 */
public final class MarkReadRequest extends ApiRequest2<AppMsgReadMsg> {

    public MarkReadRequest(long msgId) {
        super(POST, "api/v2/user/appmsgs/{msgId}/read", AppMsgReadMsg.class);
        addParam("msgId", msgId);
    }
}
