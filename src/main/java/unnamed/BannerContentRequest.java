package unnamed;

import com.solmero.lender.v3.net.api_v2.content.BannersContent;

/**
 * The banners of a placement (e.g. "app-homepage-1").
 * <p>GET /feapi/banners.
 */
public final class BannerContentRequest extends ApiRequest2<BannersContent> {

    public BannerContentRequest(String type) {
        super(GET, "/feapi/banners", BannersContent.class);
        addParam("type", type);
    }
}
