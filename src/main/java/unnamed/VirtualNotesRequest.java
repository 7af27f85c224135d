package unnamed;

import com.solmero.lender.net.api_v2.content.VirtualNotes;

/**
 * A page of the user's virtual notes.
 * <p>GET api/v2/user/virtualnotes.
 */
public final class VirtualNotesRequest extends ApiRequest2<VirtualNotes> {

    public VirtualNotesRequest(int page, int pageSize) {
        super(GET, "api/v2/user/virtualnotes", VirtualNotes.class);
        addParam("page", page);
        addParam("pageSize", pageSize);
    }
}
