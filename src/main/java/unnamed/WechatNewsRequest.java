package unnamed;

import com.solmero.lender.net.api.content.GetNewsAndBannersContent;

/**
 * The items of a WeChat news placement.
 * <p>GET feapi/items.
 */
public final class WechatNewsRequest extends ApiRequest2<GetNewsAndBannersContent> {

    public WechatNewsRequest(String type) {
        super(GET, "feapi/items", GetNewsAndBannersContent.class);
        addParam("type", type);
    }
}
