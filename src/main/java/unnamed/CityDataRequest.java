package unnamed;

/**
 * The provinces and cities of the bank branches.
 * <p>GET api/v2/utilities/cities.
 */
public final class CityDataRequest extends ApiRequest2<RawContent> {

    public CityDataRequest() {
        super(GET, "api/v2/utilities/cities", RawContent.class);
    }
}
