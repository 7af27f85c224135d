package unnamed;

import com.solmero.lender.net.api_v2.content.NotesContent;

/**
 * The user's notes of a state ("MyNotesNew", "MyNotesComplete", "MyPendingNotes").
 * <p>GET api/v2/user/loans/notes.
 */
public final class MyNotesRequest extends ApiRequest2<NotesContent> {

    public MyNotesRequest(String status) {
        super(GET, "api/v2/user/loans/notes", NotesContent.class);
        addParam("status", status);
    }
}
