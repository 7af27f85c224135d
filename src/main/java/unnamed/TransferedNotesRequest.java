/*
 * Asks for the plan notes the user transferred, either unfiltered or filtered by a completed flag
 * sent as a request parameter.
 */
package unnamed;

import com.solmero.lender.net.api_v2.content.TransferedNotes;

/**
 * The plan notes the user transferred.
 * <p>GET api/v2/user/plans/transferrednotes.
 */
public final class TransferedNotesRequest extends ApiRequest2<TransferedNotes> {

    public TransferedNotesRequest() {
        super(GET, "api/v2/user/plans/transferrednotes", TransferedNotes.class);
    }

    /**
     * Unlike the first constructor, sends the completed flag.
     */
    public TransferedNotesRequest(boolean completed) {
        super(GET, "api/v2/user/plans/transferrednotes", TransferedNotes.class);
        addParam("completed", completed);
    }
}
