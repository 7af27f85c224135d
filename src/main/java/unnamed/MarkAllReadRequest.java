package unnamed;

/**
 * Marks every app message read.
 * <p>POST api/v2/user/appmsgs/readAll.
 */
public final class MarkAllReadRequest extends ApiRequest2<RawContent> {

    public MarkAllReadRequest() {
        super(POST, "api/v2/user/appmsgs/readAll", RawContent.class);
    }
}
