package unnamed;

import com.solmero.lender.net.api.content.GetNewsAndBannersContent;

/**
 * The items of the discovery page (float, icons, social, items).
 * <p>GET feapi/items.
 */
public final class DiscoveryItemsRequest extends ApiRequest2<GetNewsAndBannersContent> {

    public DiscoveryItemsRequest() {
        super(GET, "feapi/items", GetNewsAndBannersContent.class);
        addParam("type", "discovery-float,discovery-icons,discovery-social,discovery-items");
    }
}
