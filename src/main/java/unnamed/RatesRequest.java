package unnamed;

/**
 * The rates of the plan grades.
 * <p>GET api/v2/plans/rates.
 */
public final class RatesRequest extends ApiRequest2<RawContent> {

    public RatesRequest() {
        super(GET, "api/v2/plans/rates", RawContent.class);
    }
}
