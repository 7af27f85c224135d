package unnamed;

import com.solmero.lender.net.api.content.GetNewsAndBannersContent;

/**
 * The news of the home page.
 * <p>GET nb/api/public/news.
 */
public final class TertiaryContentRequest extends ApiRequest2<GetNewsAndBannersContent> {

    public TertiaryContentRequest() {
        super(GET, "nb/api/public/news", GetNewsAndBannersContent.class);
    }
}
