package unnamed;

import com.solmero.lender.net.api.content.GetNewsAndBannersContent;

/**
 * The news list, optionally with the user's messages.
 * <p>GET /feapi/news.
 */
public final class IconListRequest extends ApiRequest2<GetNewsAndBannersContent> {

    public IconListRequest() {
        super(GET, "/feapi/news", GetNewsAndBannersContent.class);
    }

    public IconListRequest(boolean showMsg) {
        super(GET, "/feapi/news", GetNewsAndBannersContent.class);
        addParam("showMsg", showMsg);
    }
}
