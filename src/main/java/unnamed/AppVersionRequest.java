package unnamed;

import com.solmero.lender.net.api_nb.content.UpgradeInfoContent;

/**
 * The newest app version and its download.
 * <p>GET api/v2/app/version.
 */
public final class AppVersionRequest extends ApiRequest2<UpgradeInfoContent> {

    public static final String API_PATH = "api/v2/app/version";

    public AppVersionRequest() {
        super(GET, API_PATH, UpgradeInfoContent.class);
        addParam("platform", "android");
    }
}
