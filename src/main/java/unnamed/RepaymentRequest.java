package unnamed;

import com.solmero.lender.net.api_v2.content.NotesContent;

/**
 * The user's plan notes being repaid.
 * <p>GET api/v2/user/plans/notes.
 */
public final class RepaymentRequest extends ApiRequest2<NotesContent> {

    public RepaymentRequest() {
        super(GET, "api/v2/user/plans/notes", NotesContent.class);
    }
}
