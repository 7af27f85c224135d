package unnamed;

/**
 * The user's plan notes being repaid.
 * <p>GET api/v2/user/plans/notes.
 */
public final class RepaymentRequest extends ApiRequest2<RawContent> {

    public RepaymentRequest() {
        super(GET, "api/v2/user/plans/notes", RawContent.class);
    }
}
