package unnamed;

/**
 * The data of the older home page.
 * <p>GET nb/api/public/home.
 */
public final class HomeDataRequest extends ApiRequest2<RawContent> {

    public HomeDataRequest() {
        super(GET, "nb/api/public/home", RawContent.class);
    }
}
